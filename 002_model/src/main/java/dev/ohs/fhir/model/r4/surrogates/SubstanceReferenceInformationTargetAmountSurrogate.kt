/*
 * Converts the Amount choice of SubstanceReferenceInformation.Target to and from its flattened
 * JSON form, where each alternative is a separate nullable property and a string's element data
 * sits in _amountString.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Range
import dev.ohs.fhir.model.r4.SubstanceReferenceInformation
import kotlinx.serialization.Serializable

/**
 * This surrogate is introduced to serialize and deserialize [SubstanceReferenceInformation.Target.Amount]
 * into its flattened JSON representation.
 */
@Serializable
internal data class SubstanceReferenceInformationTargetAmountSurrogate(
  var amountQuantity: Quantity? = null,
  var amountRange: Range? = null,
  var amountString: String? = null,
  var _amountString: Element? = null,
) {
  companion object {
    /**
     * Any property whose as... call returns null stays null. A string value is split into its
     * primitive value and its element part.
     */
    fun fromModel(model: SubstanceReferenceInformation.Target.Amount): SubstanceReferenceInformationTargetAmountSurrogate {
      return SubstanceReferenceInformationTargetAmountSurrogate(
        amountQuantity = model.asQuantity()?.value,
        amountRange = model.asRange()?.value,
        amountString = model.asString()?.value?.value,
        _amountString = model.asString()?.value?.toElement(),
      )
    }
  }

  /**
   * String.of recombines both string parts before from rebuilds the choice. The !! throws a
   * NullPointerException if from returns null.
   */
  fun toModel(): SubstanceReferenceInformation.Target.Amount {
    return SubstanceReferenceInformation.Target.Amount.from(
      amountQuantity,
      amountRange,
      dev.ohs.fhir.model.r4.String.of(amountString, _amountString),
    )!!
  }
}
