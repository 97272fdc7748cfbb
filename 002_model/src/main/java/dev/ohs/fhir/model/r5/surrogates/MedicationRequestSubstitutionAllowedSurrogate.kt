/*
 * Converts a MedicationRequest substitution "allowed" choice between its model type and a flat
 * serializable shape with one field per alternative. The boolean alternative is split into its raw
 * value and an Element part.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.MedicationRequest
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class MedicationRequestSubstitutionAllowedSurrogate(
  var allowedBoolean: Boolean? = null,
  var _allowedBoolean: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var allowedCodeableConcept: dev.ohs.fhir.model.r5.CodeableConcept? = null
) {
  /**
   * Merges the boolean value and its Element part into one Boolean first; the !! throws if from
   * returns null.
   */
  fun toModel(): MedicationRequest.Substitution.Allowed {
    return dev.ohs.fhir.model.r5.MedicationRequest.Substitution.Allowed.from(
      dev.ohs.fhir.model.r5.Boolean.of(allowedBoolean, _allowedBoolean),
      allowedCodeableConcept
    )!!
  }

  companion object {
    fun fromModel(
      model: MedicationRequest.Substitution.Allowed
    ): MedicationRequestSubstitutionAllowedSurrogate {
      // Fields for alternatives the model does not hold stay null.
      return MedicationRequestSubstitutionAllowedSurrogate(
        allowedBoolean = model.asBoolean()?.value?.value,
        _allowedBoolean = model.asBoolean()?.value?.toElement(),
        allowedCodeableConcept = model.asCodeableConcept()?.value
      )
    }
  }
}
