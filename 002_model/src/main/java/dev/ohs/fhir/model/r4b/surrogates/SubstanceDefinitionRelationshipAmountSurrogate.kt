/*
 * Converts a substance relationship amount between its model form and a serializable form that
 * spreads the quantity, ratio and string options over separate nullable fields. toModel passes
 * every field to Amount.from, joining the string value with its Element through String.of.
 * fromModel reads the amount back through its as-accessors.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Ratio
import dev.ohs.fhir.model.r4b.String
import dev.ohs.fhir.model.r4b.SubstanceDefinition
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4b.serializers.RatioSerializer

import kotlinx.serialization.Serializable

@Serializable
public data class SubstanceDefinitionRelationshipAmountSurrogate(
  // The single element case

  @Serializable(QuantitySerializer::class)
  public var amountQuantity: Quantity? = null,
  @Serializable(RatioSerializer::class)
  public var amountRatio: Ratio? = null,
  public var amountString: kotlin.String? = null,
  public var _amountString: Element? = null,
) {
  /**
   * The !! throws NullPointerException whenever Amount.from returns null.
   */
  public fun toModel(): SubstanceDefinition.Relationship.Amount =
    SubstanceDefinition.Relationship.Amount.from(
      amountQuantity,
      amountRatio,
      String.of(amountString, _amountString),
    )!!

  public companion object {
    public fun fromModel(model: SubstanceDefinition.Relationship.Amount):
        SubstanceDefinitionRelationshipAmountSurrogate {
      val amount = model

      // A field stays null whenever its as-accessor returns null; the string case fills both the
      // raw value and its Element.
      return SubstanceDefinitionRelationshipAmountSurrogate(
        amountQuantity = amount.asQuantity()?.value,
        amountRatio = amount.asRatio()?.value,
        amountString = amount.asString()?.value?.value,
        _amountString = amount.asString()?.value?.toElement(),
      )
    }
  }
}
