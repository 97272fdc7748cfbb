/*
 * Splits a medication dosage rate into separate nullable ratio and quantity fields for kotlinx
 * serialization, and rebuilds the rate from them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.MedicationAdministration
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Ratio
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4b.serializers.RatioSerializer
import kotlinx.serialization.Serializable

@Serializable
data class MedicationAdministrationDosageRateSurrogate(
    @Serializable(with = RatioSerializer::class)
    var rateRatio: Ratio? = null,
    @Serializable(with = QuantitySerializer::class)
    var rateQuantity: Quantity? = null,
) {
    /**
     * The !! makes a null result from Rate.from throw a NullPointerException rather than return a
     * missing rate.
     */
    fun toModel(): MedicationAdministration.Dosage.Rate = MedicationAdministration.Dosage.Rate.from(rateRatio, rateQuantity)!!

    companion object {
        fun fromModel(model: MedicationAdministration.Dosage.Rate): MedicationAdministrationDosageRateSurrogate {
            // The safe call leaves a field null whenever the matching accessor returns null.
            val rateRatio = model.asRatio()?.value
            val rateQuantity = model.asQuantity()?.value
            return MedicationAdministrationDosageRateSurrogate(rateRatio, rateQuantity)
        }
    }
}
