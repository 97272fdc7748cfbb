/*
 * Converts a substance specification property amount, either a Quantity or a String, to and from a
 * flat serializable form with one nullable field per variant and an Element field for the string's
 * extra data.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.SubstanceSpecification
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

@Serializable
data class SubstanceSpecificationPropertyAmountSurrogate(
    @Serializable(with = QuantitySerializer::class) var amountQuantity: Quantity? = null,
    var amountString: String? = null,
    var _amountString: Element? = null,
) {
    /**
     * Passes both variants to Amount.from, and the !! makes a null result throw
     * NullPointerException.
     */
    fun toModel(): SubstanceSpecification.Property.Amount {
        return SubstanceSpecification.Property.Amount.from(
            amountQuantity,
            dev.ohs.fhir.model.r4.String.of(amountString, _amountString),
        )!!
    }

    companion object {
        fun fromModel(
            model: SubstanceSpecification.Property.Amount
        ): SubstanceSpecificationPropertyAmountSurrogate {
            // Fields for the variant the model lacks stay null, and both string fields come from
            // one asString result.
            return model.run {
                SubstanceSpecificationPropertyAmountSurrogate(
                    amountQuantity = asQuantity()?.value,
                    amountString = asString()?.value?.value,
                    _amountString = asString()?.value?.toElement(),
                )
            }
        }
    }
}
