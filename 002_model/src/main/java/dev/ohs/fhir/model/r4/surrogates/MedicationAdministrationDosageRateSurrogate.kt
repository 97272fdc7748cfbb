/*
 * Flattens the MedicationAdministration dosage rate choice into one nullable field per
 * alternative, ratio or quantity, so kotlinx.serialization can encode it; fromModel fills these
 * fields and toModel rebuilds the choice through Rate.from.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.MedicationAdministration
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Ratio
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4.serializers.RatioSerializer
import kotlinx.serialization.Serializable

@Serializable
data class MedicationAdministrationDosageRateSurrogate(
  @Serializable(with = RatioSerializer::class) var rateRatio: Ratio? = null,
  @Serializable(with = QuantitySerializer::class) var rateQuantity: Quantity? = null,
) {

  fun toModel(): MedicationAdministration.Dosage.Rate {
    // Throws NullPointerException whenever Rate.from returns null for these two fields.
    return MedicationAdministration.Dosage.Rate.from(rateRatio, rateQuantity)!!
  }

  companion object {
    fun fromModel(
      model: MedicationAdministration.Dosage.Rate
    ): MedicationAdministrationDosageRateSurrogate {
      // Each field takes its accessor's value, or stays null when that accessor returns null.
      return MedicationAdministrationDosageRateSurrogate(
        rateRatio = model.asRatio()?.value,
        rateQuantity = model.asQuantity()?.value,
      )
    }
  }
}
