/*
 * Converts a moiety amount between the model and a flat serializable form with one field per
 * branch, where the string branch is split into its value and its Element data.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.SubstanceDefinition
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class SubstanceDefinitionMoietyAmountSurrogate(
  @Serializable(with = QuantitySerializer::class) var amountQuantity: Quantity? = null,
  var amountString: String? = null,
  var _amountString: Element? = null,
) {
  /**
   * Rebuilds the string from both of its fields and passes both branches to from; the !! throws if
   * from returns null.
   */
  fun toModel() =
    SubstanceDefinition.Moiety.Amount.from(
      amountQuantity,
      dev.ohs.fhir.model.r4b.String.of(amountString, _amountString),
    )!!

  companion object {
    /**
     * Any branch that the model does not hold comes back null, so its fields stay null.
     */
    fun fromModel(model: SubstanceDefinition.Moiety.Amount) =
      SubstanceDefinitionMoietyAmountSurrogate(
        amountQuantity = model.asQuantity()?.value,
        amountString = model.asString()?.value?.value,
        _amountString = model.asString()?.value?.toElement(),
      )
  }
}
