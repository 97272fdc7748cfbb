/*
 * Converts a payment reconciliation allocation target item between its model form and a flat
 * serializable shape. The shape holds one nullable property per choice variant, plus
 * underscore-prefixed Element companions that carry the metadata of the primitive variants.
 * fromModel spreads the model into these properties, and toModel rebuilds each primitive from its
 * value and Element pair before passing all three to TargetItem.from.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.PaymentReconciliation
import dev.ohs.fhir.model.r5.PositiveInt
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class PaymentReconciliationAllocationTargetItemSurrogate(
  var targetItemString: kotlin.String? = null,
  @SerialName("_targetItemString")
  var _targetItemString: Element? = null,
  @Serializable(with = IdentifierSerializer::class)
  var targetItemIdentifier: Identifier? = null,
  var targetItemPositiveInt: Int? = null,
  @SerialName("_targetItemPositiveInt")
  var _targetItemPositiveInt: Element? = null,
) {
  /**
   * The !! turns a null result from TargetItem.from into a NullPointerException instead of
   * returning null.
   */
  fun toModel(): PaymentReconciliation.Allocation.TargetItem = PaymentReconciliation.Allocation.TargetItem.from(
    dev.ohs.fhir.model.r5.String.of(targetItemString, _targetItemString),
    targetItemIdentifier,
    PositiveInt.of(targetItemPositiveInt, _targetItemPositiveInt)
  )!!

  companion object {
    /**
     * Each as-call result is nullable, so the properties for a variant that these calls do not
     * return stay null.
     */
    fun fromModel(model: PaymentReconciliation.Allocation.TargetItem): PaymentReconciliationAllocationTargetItemSurrogate = PaymentReconciliationAllocationTargetItemSurrogate(
      targetItemString = model.asString()?.value?.value,
      _targetItemString = model.asString()?.value?.toElement(),
      targetItemIdentifier = model.asIdentifier()?.value,
      targetItemPositiveInt = model.asPositiveInt()?.value?.value,
      _targetItemPositiveInt = model.asPositiveInt()?.value?.toElement()
    )
  }
}
