/*
 * Converts ClaimResponse.Insurance to and from a flat serializable form. Each primitive is split
 * into a raw value field and an underscore-named Element. toModel rebuilds the model from these
 * fields, and the companion's fromModel flattens it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ClaimResponse
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.PositiveInt
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * coverage is the only property without a default, so kotlinx decoding fails with a missing-field
 * error when it is absent.
 */
@Serializable
public data class ClaimResponseInsuranceSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var sequence: Int? = null,
  var _sequence: Element? = null,
  var focal: Boolean? = null,
  var _focal: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var coverage: Reference,
  var businessArrangement: String? = null,
  var _businessArrangement: Element? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var claimResponse: Reference? = null,
) {
  /**
   * sequence and focal are non-null in the model, so the !! throws if PositiveInt.of or Boolean.of
   * returns null. businessArrangement stays nullable, and null extension lists become empty lists.
   */
  public fun toModel(): ClaimResponse.Insurance =
    ClaimResponse.Insurance(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      sequence = PositiveInt.of(sequence, _sequence)!!,
      focal = dev.ohs.fhir.model.r4b.Boolean.of(focal, _focal)!!,
      coverage = coverage,
      businessArrangement =
        dev.ohs.fhir.model.r4b.String.of(businessArrangement, _businessArrangement),
      claimResponse = claimResponse,
    )

  public companion object {
    // Inverse of toModel: each value and its toElement() result are stored separately. Empty
    // extension lists become null, so a round trip returns empty lists again.
    public fun fromModel(model: ClaimResponse.Insurance): ClaimResponseInsuranceSurrogate =
      ClaimResponseInsuranceSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        sequence = model.sequence.value,
        _sequence = model.sequence.toElement(),
        focal = model.focal.value,
        _focal = model.focal.toElement(),
        coverage = model.coverage,
        businessArrangement = model.businessArrangement?.value,
        _businessArrangement = model.businessArrangement?.toElement(),
        claimResponse = model.claimResponse
      )
  }
}
