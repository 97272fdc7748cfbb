/*
 * Flat serializable form of a dosage rate choice, with one nullable field per variant (ratio,
 * range, quantity), each using its own serializer, converted to the model by toModel and back by
 * fromModel.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Dosage
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Range
import dev.ohs.fhir.model.r4b.Ratio
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4b.serializers.RangeSerializer
import dev.ohs.fhir.model.r4b.serializers.RatioSerializer

import kotlinx.serialization.Serializable

@Serializable
data class DosageDoseAndRateRateSurrogate (
  @Serializable(with = RatioSerializer::class)
  var rateRatio: Ratio? = null,
  @Serializable(with = RangeSerializer::class)
  var rateRange: Range? = null,
  @Serializable(with = QuantitySerializer::class)
  var rateQuantity: Quantity? = null,
) {

  fun toModel(): Dosage.DoseAndRate.Rate {
    val rate = Dosage.DoseAndRate.Rate.from(
      ratioValue = rateRatio,
      rangeValue = rateRange,
      quantityValue = rateQuantity,
    )
    // The !! throws NullPointerException when from returns null, so a surrogate whose fields yield
    // no rate fails here.
    return rate!!
  }

  companion object {

    fun fromModel(model: Dosage.DoseAndRate.Rate): DosageDoseAndRateRateSurrogate {
      // Each field gets a value only when its as-call returns non-null; otherwise it stays null.
      return DosageDoseAndRateRateSurrogate(
        rateRatio = model.asRatio()?.value,
        rateRange = model.asRange()?.value,
        rateQuantity = model.asQuantity()?.value,
      )
    }
  }
}
