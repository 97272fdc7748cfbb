/*
 * Converts a medication administration dosage rate to and from a flat serializable form with one
 * nullable field per alternative. fromModel fills the fields from the model, and toModel rebuilds
 * the rate from both fields.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.MedicationAdministration
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Ratio
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.RatioSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class MedicationAdministrationDosageRateSurrogate(
  @Serializable(with = RatioSerializer::class) public var rateRatio: Ratio? = null,
  @Serializable(with = QuantitySerializer::class) public var rateQuantity: Quantity? = null,
) {
  /**
   * The !! throws a NullPointerException whenever Rate.from returns null for the two fields.
   */
  public fun toModel(): MedicationAdministration.Dosage.Rate =
    MedicationAdministration.Dosage.Rate.from(this.rateRatio, this.rateQuantity)!!

  public companion object {
    /**
     * Each field gets the value from its matching accessor, or stays null when that accessor
     * returns null.
     */
    public fun fromModel(model: MedicationAdministration.Dosage.Rate):
        MedicationAdministrationDosageRateSurrogate = MedicationAdministrationDosageRateSurrogate(
      rateRatio = model.asRatio()?.value,
      rateQuantity = model.asQuantity()?.value)
  }
}
