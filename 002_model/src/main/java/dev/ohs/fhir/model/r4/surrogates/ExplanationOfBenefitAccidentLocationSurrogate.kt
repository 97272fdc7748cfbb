/*
 * Flattens the accident location choice into two optional fields, one for an address and one for a
 * reference, so it can be serialized, and rebuilds the choice from them when read back.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Address
import dev.ohs.fhir.model.r4.ExplanationOfBenefit
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.AddressSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ExplanationOfBenefitAccidentLocationSurrogate(
  @Serializable(with = AddressSerializer::class) var locationAddress: Address? = null,
  @Serializable(with = ReferenceSerializer::class) var locationReference: Reference? = null
) {
  /**
   * The non-null assertion throws a NullPointerException whenever from returns null for the given
   * pair of fields.
   */
  fun toModel(): ExplanationOfBenefit.Accident.Location =
    ExplanationOfBenefit.Accident.Location.from(
      locationAddress,
      locationReference
    )!!

  companion object {
    /**
     * Each accessor may yield null, which leaves the matching field null.
     */
    fun fromModel(
      model: ExplanationOfBenefit.Accident.Location
    ): ExplanationOfBenefitAccidentLocationSurrogate =
      ExplanationOfBenefitAccidentLocationSurrogate(
        locationAddress = model.asAddress()?.value,
        locationReference = model.asReference()?.value
      )
  }
}
