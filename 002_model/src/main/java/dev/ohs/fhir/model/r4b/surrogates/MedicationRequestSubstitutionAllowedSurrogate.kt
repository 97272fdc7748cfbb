/*
 * Converts a MedicationRequest substitution "allowed" choice value between a flat serializable
 * form and the model type. The flat form holds a boolean with its element data, or a codeable
 * concept.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.MedicationRequest
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer

import kotlinx.serialization.Serializable

@Serializable
data class MedicationRequestSubstitutionAllowedSurrogate(
  var allowedBoolean: Boolean? = null,
  var _allowedBoolean: Element? = null,
  @Serializable(CodeableConceptSerializer::class) var allowedCodeableConcept: CodeableConcept? = null,
) {
  /**
   * Combines the primitive boolean and its element into a Boolean, then lets Allowed.from pick the
   * variant; the !! throws if from returns null.
   */
  fun toModel(): MedicationRequest.Substitution.Allowed =
    MedicationRequest.Substitution.Allowed.from(
      dev.ohs.fhir.model.r4b.Boolean.of(allowedBoolean, _allowedBoolean),
      allowedCodeableConcept,
    )!!

  companion object {
    /**
     * Each field is read through safe calls, so a null accessor result leaves that field null.
     */
    fun fromModel(model: MedicationRequest.Substitution.Allowed) =
      MedicationRequestSubstitutionAllowedSurrogate(
        model.asBoolean()?.value?.value,
        model.asBoolean()?.value?.toElement(),
        model.asCodeableConcept()?.value
      )
  }
}
