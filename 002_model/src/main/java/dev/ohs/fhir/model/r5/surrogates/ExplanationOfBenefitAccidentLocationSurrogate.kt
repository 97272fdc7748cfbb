/*
 * Converts an explanation-of-benefit accident location between its model form and a flat
 * serializable form that holds one nullable field per choice, address or reference. toModel
 * rebuilds the choice through from, and fromModel fills each field from the matching model
 * accessor.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Address
import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.AddressSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ExplanationOfBenefitAccidentLocationSurrogate(
  @Serializable(with = AddressSerializer::class) public var locationAddress: Address? = null,
  @Serializable(with = ReferenceSerializer::class) public var locationReference: Reference? = null,
) {
  public fun toModel(): ExplanationOfBenefit.Accident.Location {
    // The !! throws a NullPointerException whenever from returns null for the given pair of
    // values.
    return ExplanationOfBenefit.Accident.Location.from(
      addressValue = locationAddress,
      referenceValue = locationReference,
    )!!
  }

  public companion object {
    public fun fromModel(
      model: ExplanationOfBenefit.Accident.Location
    ): ExplanationOfBenefitAccidentLocationSurrogate {
      // Each accessor is read on its own, and the surrogate keeps whatever it returns, null
      // included.
      val locationAddress = model.asAddress()?.value
      val locationReference = model.asReference()?.value
      return ExplanationOfBenefitAccidentLocationSurrogate(
        locationAddress = locationAddress,
        locationReference = locationReference,
      )
    }
  }
}
