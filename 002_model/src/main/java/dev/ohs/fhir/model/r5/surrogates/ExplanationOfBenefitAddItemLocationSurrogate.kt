/*
 * Converts an ExplanationOfBenefit add-item location to and from a flat form with one nullable
 * field per location kind, so kotlinx.serialization can encode and decode it. fromModel fills the
 * fields and toModel rebuilds the location from them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Address
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.AddressSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ExplanationOfBenefitAddItemLocationSurrogate(
  @Serializable(CodeableConceptSerializer::class)
  var locationCodeableConcept: CodeableConcept? = null,
  @Serializable(AddressSerializer::class)
  var locationAddress: Address? = null,
  @Serializable(ReferenceSerializer::class)
  var locationReference: Reference? = null,
) {
  fun toModel(): ExplanationOfBenefit.AddItem.Location {
    // If Location.from returns null for these fields, the !! throws a NullPointerException rather
    // than handing back a null location.
    return ExplanationOfBenefit.AddItem.Location.from(locationCodeableConcept, locationAddress, locationReference)!!
  }
  companion object {
    /**
     * The safe call on each as... result leaves that field null whenever the call returns null.
     */
    fun fromModel(model: ExplanationOfBenefit.AddItem.Location): ExplanationOfBenefitAddItemLocationSurrogate {
      return ExplanationOfBenefitAddItemLocationSurrogate(
        locationCodeableConcept = model.asCodeableConcept()?.value,
        locationAddress = model.asAddress()?.value,
        locationReference = model.asReference()?.value,
      )
    }
  }
}
