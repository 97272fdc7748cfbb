/*
 * Flattens the Coverage cost-to-beneficiary value into two nullable serializable fields, a
 * Quantity and a Money, and rebuilds the value from them.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Coverage
import dev.ohs.fhir.model.r4.Money
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.serializers.MoneySerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

@Serializable
public data class CoverageCostToBeneficiaryValueSurrogate(
    @Serializable(with = QuantitySerializer::class)
    public var valueQuantity: Quantity? = null,
    @Serializable(with = MoneySerializer::class)
    public var valueMoney: Money? = null,
) {
    /**
     * Hands both fields to Value.from; the !! turns a null result into a NullPointerException
     * instead of returning null.
     */
    public fun toModel(): Coverage.CostToBeneficiary.Value =
        Coverage.CostToBeneficiary.Value.from(valueQuantity, valueMoney)!!

    public companion object {
        public fun fromModel(model: Coverage.CostToBeneficiary.Value):
                CoverageCostToBeneficiaryValueSurrogate = model.run {
            CoverageCostToBeneficiaryValueSurrogate(
                valueQuantity = model.asQuantity()?.value,
                valueMoney = model.asMoney()?.value,
            )
        }
    }
}
