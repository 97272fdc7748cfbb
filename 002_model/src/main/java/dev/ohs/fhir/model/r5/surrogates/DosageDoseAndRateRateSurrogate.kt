/*
 * Maps a rate choice to and from a flat serializable form holding a nullable ratio, range and
 * quantity, each with its own serializer, so the choice is written as separate fields.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Dosage
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.Ratio
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.RangeSerializer
import dev.ohs.fhir.model.r5.serializers.RatioSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class DosageDoseAndRateRateSurrogate(
  @Serializable(with = RatioSerializer::class) public var rateRatio: Ratio? = null,
  @Serializable(with = RangeSerializer::class) public var rateRange: Range? = null,
  @Serializable(with = QuantitySerializer::class) public var rateQuantity: Quantity? = null,
) {
  /**
   * The !! turns a null result from from into a NullPointerException, so decoding fails rather
   * than yielding no rate.
   */
  public fun toModel(): Dosage.DoseAndRate.Rate =
    Dosage.DoseAndRate.Rate.from(rateRatio, rateRange, rateQuantity)!!

  public companion object {
    /**
     * Any accessor that returns null leaves its field null.
     */
    public fun fromModel(model: Dosage.DoseAndRate.Rate): DosageDoseAndRateRateSurrogate =
      DosageDoseAndRateRateSurrogate(
        rateRatio = model.asRatio()?.value,
        rateRange = model.asRange()?.value,
        rateQuantity = model.asQuantity()?.value,
      )
  }
}
