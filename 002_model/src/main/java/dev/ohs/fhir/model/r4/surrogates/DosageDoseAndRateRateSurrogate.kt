/*
 * Converts a Rate between its model form and a serializable shape with one nullable field per
 * alternative (ratio, range, quantity), each written by its own serializer.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Dosage
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Range
import dev.ohs.fhir.model.r4.Ratio
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4.serializers.RangeSerializer
import dev.ohs.fhir.model.r4.serializers.RatioSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class DosageDoseAndRateRateSurrogate(
  @Serializable(with = RatioSerializer::class) var rateRatio: Ratio? = null,
  @Serializable(with = RangeSerializer::class) var rateRange: Range? = null,
  @Serializable(with = QuantitySerializer::class) var rateQuantity: Quantity? = null,
) {
  /**
   * The arguments go in the same ratio, range, quantity order as the fields; the !! throws
   * NullPointerException when Rate.from returns null.
   */
  fun toModel() = Dosage.DoseAndRate.Rate.from(rateRatio, rateRange, rateQuantity)!!

  companion object {
    /**
     * Any field whose asX() call returns null stays null here.
     */
    fun fromModel(model: Dosage.DoseAndRate.Rate) =
      DosageDoseAndRateRateSurrogate(
        model.asRatio()?.value,
        model.asRange()?.value,
        model.asQuantity()?.value,
      )
  }
}
