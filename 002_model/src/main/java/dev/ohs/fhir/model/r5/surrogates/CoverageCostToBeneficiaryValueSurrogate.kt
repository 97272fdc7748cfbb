/*
 * Holds the Coverage cost-to-beneficiary value choice as two nullable fields, one for Quantity and
 * one for Money, so it can be serialized and turned back into the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coverage
import dev.ohs.fhir.model.r5.Money
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.serializers.MoneySerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

@Serializable
data class CoverageCostToBeneficiaryValueSurrogate(
  @Serializable(QuantitySerializer::class) var valueQuantity: Quantity? = null,
  @Serializable(MoneySerializer::class) var valueMoney: Money? = null
) {
  /**
   * The !! throws if from returns null.
   */
  fun toModel(): Coverage.CostToBeneficiary.Value =
    Coverage.CostToBeneficiary.Value.from(this.valueQuantity, this.valueMoney)!!
  companion object {
    /**
     * A field stays null when the matching accessor returns null.
     */
    fun fromModel(model: Coverage.CostToBeneficiary.Value) =
      CoverageCostToBeneficiaryValueSurrogate(
        model.asQuantity()?.value,
        model.asMoney()?.value,
      )
  }
}
