/*
 * Converts an explanation-of-benefit item's location, which can be a coded concept, an address or
 * a reference, to and from a flat serializable form that has one nullable field for each of those
 * types. fromModel copies each variant's value through its as accessor. toModel hands all three
 * fields back to Location.from.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Address
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.ExplanationOfBenefit
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.AddressSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ExplanationOfBenefitItemLocationSurrogate(
  @Serializable(with = CodeableConceptSerializer::class) var locationCodeableConcept: CodeableConcept? = null,
  @Serializable(with = AddressSerializer::class) var locationAddress: dev.ohs.fhir.model.r4b.Address? = null,
  @Serializable(with = ReferenceSerializer::class) var locationReference: Reference? = null,
) {
  fun toModel(): ExplanationOfBenefit.Item.Location {
    // The !! turns a null result from from into a NullPointerException, so decoding fails rather
    // than yielding a missing location.
    return ExplanationOfBenefit.Item.Location.from(
      codeableConceptValue = locationCodeableConcept,
      addressValue = locationAddress,
      referenceValue = locationReference,
    )!!
  }

  companion object {
    fun fromModel(model: ExplanationOfBenefit.Item.Location): ExplanationOfBenefitItemLocationSurrogate {
      return ExplanationOfBenefitItemLocationSurrogate(
        locationCodeableConcept = model.asCodeableConcept()?.value,
        locationAddress = model.asAddress()?.value,
        locationReference = model.asReference()?.value,
      )
    }
  }
}
