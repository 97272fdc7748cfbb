/*
 * Flattens a Claim.Accident.Location choice into an address field and a reference field for
 * kotlinx.serialization, with fromModel splitting the value and toModel rebuilding it.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Address
import dev.ohs.fhir.model.r4.Claim
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.AddressSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ClaimAccidentLocationSurrogate(
  @Serializable(with = AddressSerializer::class)
  var locationAddress: Address? = null,
  @Serializable(with = ReferenceSerializer::class)
  var locationReference: Reference? = null,
) {
  public fun toModel(): Claim.Accident.Location =
      Claim.Accident.Location.from(locationAddress, locationReference)!!

  public companion object {
    public fun fromModel(model: Claim.Accident.Location): ClaimAccidentLocationSurrogate {
      with(model) {
        // Each field takes the matching accessor's value, or null when that accessor returns null.
        return ClaimAccidentLocationSurrogate(asAddress()?.value, asReference()?.value)
      }
    }
  }
}
