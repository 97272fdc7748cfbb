/*
 * Converts a moiety amount, which holds either a quantity or a string, between its model form and
 * a flat serializable shape, keeping the string's text and its element data as separate fields.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.SubstanceSpecification
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class SubstanceSpecificationMoietyAmountSurrogate(
    @Serializable(with = QuantitySerializer::class)
    var amountQuantity: Quantity? = null,
    var amountString: String? = null,
    var _amountString: Element? = null
) {
    companion object {
        /**
         * The as-calls leave null whichever field does not match the branch the model holds.
         */
        fun fromModel(model: SubstanceSpecification.Moiety.Amount) =
            with(model) {
                SubstanceSpecificationMoietyAmountSurrogate(
                    amountQuantity = asQuantity()?.value,
                    amountString = asString()?.value?.value,
                    _amountString = asString()?.value?.toElement()
                )
            }
    }

    /**
     * The !! throws a NullPointerException if from returns null.
     */
    fun toModel() =
        SubstanceSpecification.Moiety.Amount.from(
            amountQuantity,
            dev.ohs.fhir.model.r4.String.of(amountString, _amountString)
        )!!
}
