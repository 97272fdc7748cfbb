/*
 * Maps a relationship amount (a quantity, ratio or string) to and from a flat serializable form
 * with one nullable field per variant.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Ratio
import dev.ohs.fhir.model.r5.SubstanceDefinition
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.RatioSerializer

import kotlinx.serialization.Serializable

@Serializable
internal data class SubstanceDefinitionRelationshipAmountSurrogate(
  @Serializable(with = QuantitySerializer::class) var amountQuantity: Quantity? = null,
  @Serializable(with = RatioSerializer::class) var amountRatio: Ratio? = null,
  var amountString: String? = null,
  var _amountString: Element? = null,
) {
  /**
   * Rebuilds the string from both of its fields, then passes all three variants to from; the !!
   * throws whenever from returns null.
   */
  fun toModel(): SubstanceDefinition.Relationship.Amount {
    return SubstanceDefinition.Relationship.Amount.Companion.from(
      amountQuantity,
      amountRatio,
      dev.ohs.fhir.model.r5.String.of(amountString, _amountString)
    )!!
  }

  companion object {
    /**
     * The string variant is split in two: its plain text goes to amountString and its Element part
     * to _amountString.
     */
    fun fromModel(
      model: SubstanceDefinition.Relationship.Amount
    ): SubstanceDefinitionRelationshipAmountSurrogate {
      return SubstanceDefinitionRelationshipAmountSurrogate(
        model.asQuantity()?.value,
        model.asRatio()?.value,
        model.asString()?.value?.value,
        model.asString()?.value?.toElement(),
      )
    }
  }
}
