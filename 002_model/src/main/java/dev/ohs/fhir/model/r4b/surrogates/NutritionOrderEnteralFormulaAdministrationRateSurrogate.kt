/*
 * Maps an enteral formula administration rate to and from a flat serializable form that holds its
 * Quantity and Ratio forms as separate nullable fields.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.NutritionOrder
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Ratio
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4b.serializers.RatioSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class NutritionOrderEnteralFormulaAdministrationRateSurrogate(
  @Serializable(with = QuantitySerializer::class) var rateQuantity: Quantity? = null,
  @Serializable(with = RatioSerializer::class) var rateRatio: Ratio? = null,
) {
  /**
   * The !! throws a NullPointerException whenever Rate.from returns null for this pair of fields.
   */
  fun toModel(): NutritionOrder.EnteralFormula.Administration.Rate =
    NutritionOrder.EnteralFormula.Administration.Rate.from(rateQuantity, rateRatio)!!
  companion object {
    /**
     * Each field stays null when the matching accessor returns null.
     */
    fun fromModel(model: NutritionOrder.EnteralFormula.Administration.Rate) =
      NutritionOrderEnteralFormulaAdministrationRateSurrogate(model.asQuantity()?.value, model.asRatio()?.value)
  }
}
