/*
 * Converts an added item's location in an explanation of benefit to and from a flat serializable
 * form that has one nullable field per alternative type: Address, CodeableConcept or Reference.
 * fromModel spreads the model across these fields, and toModel hands them back to Location.from.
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
data class ExplanationOfBenefitAddItemLocationSurrogate(
  @Serializable(with = CodeableConceptSerializer::class) var locationCodeableConcept: CodeableConcept? =
    null,
  @Serializable(with = AddressSerializer::class) var locationAddress: Address? = null,
  @Serializable(with = ReferenceSerializer::class) var locationReference: Reference? = null,
) {
  companion object {
    /**
     * A field stays null whenever the matching as-call yields null, so the serialized form only
     * carries the alternatives the model exposes.
     */
    fun fromModel(model: ExplanationOfBenefit.AddItem.Location): ExplanationOfBenefitAddItemLocationSurrogate =
      ExplanationOfBenefitAddItemLocationSurrogate(
        locationCodeableConcept = model.asCodeableConcept()?.value,
        locationAddress = model.asAddress()?.value,
        locationReference = model.asReference()?.value,
      )
  }

  /**
   * The !! makes toModel throw a NullPointerException whenever Location.from returns null for the
   * three field values.
   */
  fun toModel(): ExplanationOfBenefit.AddItem.Location =
    ExplanationOfBenefit.AddItem.Location.from(
      locationCodeableConcept,
      locationAddress,
      locationReference,
    )!!
}
