/*
 * Converts the amount choice of SubstanceAmount to and from a flat serializable form, with one
 * nullable field per variant; the string variant is split into its text and its Element data, and
 * toModel joins them again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Range
import dev.ohs.fhir.model.r4.String
import dev.ohs.fhir.model.r4.SubstanceAmount
import kotlinx.serialization.Serializable

@Serializable
internal data class SubstanceAmountAmountSurrogate(
  var amountQuantity: Quantity? = null,
  var amountRange: Range? = null,
  var amountString: kotlin.String? = null,
  var _amountString: Element? = null,
) {
  /**
   * The !! throws a NullPointerException whenever SubstanceAmount.Amount.from returns null.
   */
  fun toModel(): SubstanceAmount.Amount =
    SubstanceAmount.Amount.from(
      amountQuantity,
      amountRange,
      String.of(amountString, _amountString),
    )!!

  companion object {
    /**
     * Each field is null unless its as-accessor returns a value.
     */
    fun fromModel(model: SubstanceAmount.Amount): SubstanceAmountAmountSurrogate =
      SubstanceAmountAmountSurrogate(
        model.asQuantity()?.value,
        model.asRange()?.value,
        model.asString()?.value?.value,
        model.asString()?.value?.toElement(),
      )
  }
}
