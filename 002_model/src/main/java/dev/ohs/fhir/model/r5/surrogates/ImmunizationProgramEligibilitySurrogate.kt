/*
 * Converts Immunization.ProgramEligibility to and from a kotlinx-serializable form, so the two
 * directions must stay mirror images. The model always holds lists, while this class holds
 * nullable lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Immunization
import kotlinx.serialization.Serializable

@Serializable
internal data class ImmunizationProgramEligibilitySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var program: CodeableConcept,
  var programStatus: CodeableConcept
) {
  /**
   * Absent extension lists become empty lists, because the model's fields take non-null lists.
   */
  fun toModel(): Immunization.ProgramEligibility {
    return Immunization.ProgramEligibility(
      id = id,
      `extension` = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      program = program,
      programStatus = programStatus
    )
  }

  companion object {
    /**
     * Empty extension lists are stored as null, so `fromModel(...).toModel()` gives back equal
     * lists.
     */
    fun fromModel(model: Immunization.ProgramEligibility) =
      ImmunizationProgramEligibilitySurrogate(
        id = model.id,
        extension = model.`extension`.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        program = model.program,
        programStatus = model.programStatus
      )
  }
}
