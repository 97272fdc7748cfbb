/*
 * Maps the substitution allowed choice between a flat serializable record (boolean value, its
 * Element, CodeableConcept) and the model's choice type.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.MedicationRequest
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class MedicationRequestSubstitutionAllowedSurrogate(
  public var allowedBoolean: Boolean? = null,
  public var _allowedBoolean: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var allowedCodeableConcept: CodeableConcept? = null,
) {
  public fun toModel(): MedicationRequest.Substitution.Allowed {
      // The boolean and its Element are merged into one Boolean before from picks the variant; if
      // from returns null, the not-null assertion throws.
      return MedicationRequest.Substitution.Allowed.from(dev.ohs.fhir.model.r4.Boolean.of(allowedBoolean, _allowedBoolean), allowedCodeableConcept)!!
    }

  public companion object {
    /**
     * Safe calls leave a field null whenever asBoolean or asCodeableConcept returns null.
     */
    public fun fromModel(model: MedicationRequest.Substitution.Allowed):
        MedicationRequestSubstitutionAllowedSurrogate = MedicationRequestSubstitutionAllowedSurrogate(
        allowedBoolean = model.asBoolean()?.value?.value,
        _allowedBoolean = model.asBoolean()?.value?.toElement(),
        allowedCodeableConcept = model.asCodeableConcept()?.value
      )
  }
}
