/*
 * Converts a claim response insurance entry between its domain model and a flat serializable form:
 * fromModel builds the surrogate and toModel rebuilds the model. Each primitive travels as a raw
 * value plus an underscore-prefixed Element, and empty extension lists travel as null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ClaimResponse
import kotlinx.serialization.Serializable

/**
 * Only coverage has no default, so deserialized input must supply it.
 */
@Serializable
public data class ClaimResponseInsuranceSurrogate(
    public var id: kotlin.String? = null,
    public var extension: List<dev.ohs.fhir.model.r5.Extension>? = null,
    public var modifierExtension: List<dev.ohs.fhir.model.r5.Extension>? = null,
    public var sequence: kotlin.Int? = null,
    public var _sequence: dev.ohs.fhir.model.r5.Element? = null,
    public var focal: kotlin.Boolean? = null,
    public var _focal: dev.ohs.fhir.model.r5.Element? = null,
    public var coverage: dev.ohs.fhir.model.r5.Reference,
    public var businessArrangement: kotlin.String? = null,
    public var _businessArrangement: dev.ohs.fhir.model.r5.Element? = null,
    public var claimResponse: dev.ohs.fhir.model.r5.Reference? = null,
) {
  public companion object {
    /**
     * Splits sequence, focal and businessArrangement into value and Element parts; takeIf turns an
     * empty extension list into null so it is left out.
     */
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
            claimResponse = model.claimResponse,
        )
  }

  /**
   * Pairs each value with its Element to rebuild typed primitives; if PositiveInt.of or Boolean.of
   * yields null, the !! throws a NullPointerException, while businessArrangement may stay null.
   */
  public fun toModel(): ClaimResponse.Insurance = ClaimResponse.Insurance(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      sequence = dev.ohs.fhir.model.r5.PositiveInt.of(sequence, _sequence)!!,
      focal = dev.ohs.fhir.model.r5.Boolean.of(focal, _focal)!!,
      coverage = coverage,
      businessArrangement = dev.ohs.fhir.model.r5.String.of(businessArrangement, _businessArrangement),
      claimResponse = claimResponse,
  )
}
