package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Address
import dev.ohs.fhir.model.r4.Claim
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.AddressSerializer
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Surrogate class for the [Claim Item Location][Claim.Item.Location] data class.
 * Instances of this class act as an intermediary between [Claim Item Location][Claim.Item.Location]
 * class and its serialized form, performing any necessary transformations or defaults.
 */
@Serializable
data class ClaimItemLocationSurrogate(
  @Serializable(with = CodeableConceptSerializer::class) var locationCodeableConcept: CodeableConcept? = null,
  @Serializable(with = AddressSerializer::class) var locationAddress: Address? = null,
  @Serializable(with = ReferenceSerializer::class) var locationReference: Reference? = null,
) {
  companion object {
    /**
     * Each as* call yields null unless the model holds that variant, and the safe call then leaves
     * that field null.
     */
    fun fromModel(model: Claim.Item.Location) = ClaimItemLocationSurrogate(
      locationCodeableConcept = model.asCodeableConcept()?.value,
      locationAddress = model.asAddress()?.value,
      locationReference = model.asReference()?.value
    )
  }

  /**
   * The !! turns a null result from Claim.Item.Location.from into a NullPointerException, so
   * toModel never returns null and decoding fails instead.
   */
  fun toModel(): Claim.Item.Location = Claim.Item.Location.from(
    locationCodeableConcept,
    locationAddress,
    locationReference,
  )!!
}
