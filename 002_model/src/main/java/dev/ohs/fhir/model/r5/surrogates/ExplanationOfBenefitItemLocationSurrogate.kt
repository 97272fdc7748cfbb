/*
 * Converts an ExplanationOfBenefit item location, which takes one of three forms, to and from a
 * flat record of three nullable fields that kotlinx.serialization can encode. Each field is
 * encoded with its own type's serializer. fromModel fills the record from the model, and toModel
 * rebuilds the model from it.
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
data class ExplanationOfBenefitItemLocationSurrogate(
    @Serializable(with = CodeableConceptSerializer::class)
    var locationCodeableConcept: CodeableConcept? = null,
    @Serializable(with = AddressSerializer::class)
    var locationAddress: Address? = null,
    @Serializable(with = ReferenceSerializer::class)
    var locationReference: Reference? = null,
) {
  /**
   * The non-null assertion turns a null result from Location.from into a NullPointerException, so
   * decoding fails instead of returning an absent location.
   */
  fun toModel(): ExplanationOfBenefit.Item.Location =
      ExplanationOfBenefit.Item.Location.from(
          locationCodeableConcept,
          locationAddress,
          locationReference,
      )!!

  companion object {
    fun fromModel(model: ExplanationOfBenefit.Item.Location): ExplanationOfBenefitItemLocationSurrogate {
      return with(model) {
        // Each field copies the value wrapped by the matching as* accessor, and stays null when
        // that accessor returns null.
        ExplanationOfBenefitItemLocationSurrogate(
            locationCodeableConcept = asCodeableConcept()?.value,
            locationAddress = asAddress()?.value,
            locationReference = asReference()?.value,
        )
      }
    }
  }
}
