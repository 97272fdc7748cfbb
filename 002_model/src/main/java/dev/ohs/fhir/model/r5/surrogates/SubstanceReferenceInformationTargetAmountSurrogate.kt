/*
 * Maps the amount of a SubstanceReferenceInformation target to and from a flat serializable shape,
 * with one field per choice variant: quantity, range or string. The string variant also carries an
 * underscore-prefixed Element field beside its raw value. toModel rebuilds the choice from these
 * fields, and fromModel fills them from a model instance.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.SubstanceReferenceInformation
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.RangeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubstanceReferenceInformationTargetAmountSurrogate(
  @SerialName("amountQuantity")
  @Serializable(with = QuantitySerializer::class)
  var amountQuantity: Quantity? = null,
  @SerialName("amountRange")
  @Serializable(with = RangeSerializer::class)
  var amountRange: Range? = null,
  @SerialName("amountString") var amountString: String? = null,
  @SerialName("_amountString") var _amountString: Element? = null
) {
  /**
   * The string's raw value and its Element are recombined before the choice is built. If from
   * returns null, the !! throws a NullPointerException.
   */
  fun toModel(): SubstanceReferenceInformation.Target.Amount {
    return SubstanceReferenceInformation.Target.Amount.from(
      quantityValue = amountQuantity,
      rangeValue = amountRange,
      stringValue = dev.ohs.fhir.model.r5.String.of(amountString, _amountString),
    )!!
  }

  internal companion object {
    fun fromModel(model: SubstanceReferenceInformation.Target.Amount):
        SubstanceReferenceInformationTargetAmountSurrogate {
      // A string variant is split back into its raw value and its Element, so both survive a round
      // trip.
      return SubstanceReferenceInformationTargetAmountSurrogate(
        amountQuantity = model.asQuantity()?.value,
        amountRange = model.asRange()?.value,
        amountString = model.asString()?.value?.value,
        _amountString = model.asString()?.value?.toElement()
      )
    }
  }
}
