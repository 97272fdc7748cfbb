/*
 * Converts a claim's accident location, which holds either an address or a reference, to and from
 * a flat serializable form with one nullable field for each. fromModel copies out what the model
 * holds, and toModel rebuilds the location from the two fields.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Address
import dev.ohs.fhir.model.r4b.Claim
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.AddressSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ClaimAccidentLocationSurrogate(
    @Serializable(with = AddressSerializer::class)
    public var locationAddress: Address? = null,
    @Serializable(with = ReferenceSerializer::class)
    public var locationReference: Reference? = null,
) {
    /**
     * If from returns null for this pair of fields, the !! throws a NullPointerException instead
     * of returning a null location.
     */
    public fun toModel(): Claim.Accident.Location =
        Claim.Accident.Location.from(
            addressValue = locationAddress,
            referenceValue = locationReference
        )!!

    public companion object {
        public fun fromModel(model: Claim.Accident.Location): ClaimAccidentLocationSurrogate {
            // When asAddress or asReference returns null, the matching field stays null in the
            // surrogate.
            val modelAddressLocation = model.asAddress()?.value
            val modelAddressReference = model.asReference()?.value
            return ClaimAccidentLocationSurrogate(
                locationAddress = modelAddressLocation,
                locationReference = modelAddressReference
            )
        }
    }
}
