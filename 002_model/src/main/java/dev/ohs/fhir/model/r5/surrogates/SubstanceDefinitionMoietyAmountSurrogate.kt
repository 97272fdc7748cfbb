/*
 * Converts the moiety amount choice between its model form and a flat serializable form, keeping a
 * Quantity, or a string value plus its Element, in separate nullable fields.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.SubstanceDefinition
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class SubstanceDefinitionMoietyAmountSurrogate(
  @Serializable(with = QuantitySerializer::class) var amountQuantity: Quantity? = null,
  var amountString: String? = null,
  var _amountString: Element? = null,
) {
  /**
   * Both fields go to from, and its nullable result is forced with !!, so conversion throws if
   * from returns null.
   */
  fun toModel(): SubstanceDefinition.Moiety.Amount =
    SubstanceDefinition.Moiety.Amount.from(
      quantityValue = amountQuantity,
      stringValue =
        dev.ohs.fhir.model.r5.String.of(
          value = amountString,
          element = _amountString,
        ),
    )!!

  companion object {
    /**
     * Only the variant the model holds fills its fields; a string is split into its raw value and
     * its Element.
     */
    fun fromModel(model: SubstanceDefinition.Moiety.Amount): SubstanceDefinitionMoietyAmountSurrogate =
      SubstanceDefinitionMoietyAmountSurrogate(
        amountQuantity = model.asQuantity()?.value,
        amountString = model.asString()?.value?.value,
        _amountString = model.asString()?.value?.toElement(),
      )
  }
}
