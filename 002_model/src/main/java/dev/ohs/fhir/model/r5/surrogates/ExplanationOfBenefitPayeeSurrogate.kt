/*
 * Converts an ExplanationOfBenefit.Payee to and from a kotlinx-serializable form, turning empty
 * extension lists into null when leaving the model and null back into empty lists when returning.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

@Serializable
internal data class ExplanationOfBenefitPayeeSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept? = null,
  var party: Reference? = null,
) {
  /**
   * Missing extension lists become empty lists, so the model never holds null lists; id, type and
   * party pass through unchanged.
   */
  fun toModel(): ExplanationOfBenefit.Payee {
    return ExplanationOfBenefit.Payee(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      type = type,
      party = party,
    )
  }

  companion object {
    /**
     * Empty lists map to null, so toModel restores them as empty lists on a round trip.
     */
    fun fromModel(model: ExplanationOfBenefit.Payee): ExplanationOfBenefitPayeeSurrogate {
      return ExplanationOfBenefitPayeeSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        party = model.party,
      )
    }
  }
}
