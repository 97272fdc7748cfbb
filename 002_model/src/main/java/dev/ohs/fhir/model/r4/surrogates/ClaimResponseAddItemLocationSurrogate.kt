/*
 * Converts a ClaimResponse.AddItem.Location choice value to and from a flat form with one nullable
 * field per alternative, which kotlinx.serialization writes and reads through the named
 * serializers.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Address
import dev.ohs.fhir.model.r4.ClaimResponse
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.AddressSerializer
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ClaimResponseAddItemLocationSurrogate(
    @Serializable(CodeableConceptSerializer::class) var locationCodeableConcept: CodeableConcept? = null,
    @Serializable(AddressSerializer::class) var locationAddress: Address? = null,
    @Serializable(ReferenceSerializer::class) var locationReference: Reference? = null
) {

  /**
   * Passes all three fields to Location.from, and the !! throws NullPointerException whenever from
   * returns null.
   */
  fun toModel(): ClaimResponse.AddItem.Location =
      ClaimResponse.AddItem.Location.from(locationCodeableConcept, locationAddress, locationReference)!!

  companion object {

    /**
     * Each field gets the wrapped value from its matching as-accessor, or stays null when that
     * accessor returns null.
     */
    fun fromModel(model: ClaimResponse.AddItem.Location): ClaimResponseAddItemLocationSurrogate =
        ClaimResponseAddItemLocationSurrogate(
            locationCodeableConcept = model.asCodeableConcept()?.value,
            locationAddress = model.asAddress()?.value,
            locationReference = model.asReference()?.value
        )
  }
}
