/*
 * Converts a MedicationDispense.Performer to and from a serializable form. fromModel turns empty
 * extension lists into null, and toModel turns null back into empty lists, so an empty list comes
 * back empty.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MedicationDispense
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

@Serializable
data class MedicationDispensePerformerSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var function: CodeableConcept? = null,
  var actor: Reference,
) {
  companion object {
    /**
     * Copies id, function and the required actor unchanged.
     */
    fun fromModel(model: MedicationDispense.Performer) =
      model.run {
        MedicationDispensePerformerSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          function = function,
          actor = actor,
        )
      }
  }

  /**
   * A null extension or modifierExtension becomes an empty list.
   */
  fun toModel() =
    MedicationDispense.Performer(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      function = function,
      actor = actor,
    )
}
