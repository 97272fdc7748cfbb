/*
 * Converts between the ClaimResponse add-item location choice type and a flat serializable form
 * that has one nullable field per alternative. fromModel copies each alternative the model exposes
 * into its matching field, and toModel rebuilds the choice from the three fields through from.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Address
import dev.ohs.fhir.model.r4b.ClaimResponse
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.AddressSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

@Serializable
data class ClaimResponseAddItemLocationSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var locationCodeableConcept: CodeableConcept? = null,

  @Serializable(with = AddressSerializer::class)
  var locationAddress: Address? = null,

  @Serializable(with = ReferenceSerializer::class)
  var locationReference: Reference? = null,
) {
  fun toModel(): ClaimResponse.AddItem.Location {
    // If from returns null for these fields, the !! throws NullPointerException, so decoding fails
    // instead of producing a null location.
    return ClaimResponse.AddItem.Location.from(locationCodeableConcept, locationAddress, locationReference)!!
  }

  companion object {
    fun fromModel(model: ClaimResponse.AddItem.Location): ClaimResponseAddItemLocationSurrogate {
      // Arguments go by position in constructor order: concept, address, reference. An alternative
      // that is absent stays null.
      return ClaimResponseAddItemLocationSurrogate(
        model.asCodeableConcept()?.value,
        model.asAddress()?.value,
        model.asReference()?.value,
      )
    }
  }
}
