/*
 * Holds a serializable copy of an enteral formula administration and converts it to and from
 * NutritionOrder.EnteralFormula.Administration field by field. The two conversions treat an empty
 * extension list and a null one as the same value.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.NutritionOrder
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Timing
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.NutritionOrderEnteralFormulaAdministrationRateSerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4.serializers.TimingSerializer
import kotlinx.serialization.Serializable

/**
 * Each typed field names its own serializer, so Timing, Quantity and Rate values use those
 * serializers; every field defaults to null.
 */
@Serializable
internal data class NutritionOrderEnteralFormulaAdministrationSurrogate(
  var id: String? = null,
  var extension: List<
    @Serializable(with = ExtensionSerializer::class)
    Extension
  >? = null,
  var modifierExtension: List<
    @Serializable(with = ExtensionSerializer::class)
    Extension
  >? = null,
  @Serializable(with = TimingSerializer::class)
  var schedule: Timing? = null,
  @Serializable(with = QuantitySerializer::class)
  var quantity: Quantity? = null,
  @Serializable(with = NutritionOrderEnteralFormulaAdministrationRateSerializer::class)
  var rate: NutritionOrder.EnteralFormula.Administration.Rate? = null,
) {
  /**
   * Null extension lists become empty lists, so the model never holds null there; the other fields
   * pass through unchanged.
   */
  fun toModel(): NutritionOrder.EnteralFormula.Administration =
    NutritionOrder.EnteralFormula.Administration(
      id = this.id,
      extension = this.extension ?: listOf(),
      modifierExtension = this.modifierExtension ?: listOf(),
      schedule = this.schedule,
      quantity = this.quantity,
      rate = this.rate,
    )

  companion object {
    // Empty extension lists are stored as null, so an administration without extensions
    // round-trips: an empty list becomes null here and an empty list again in toModel.
    fun fromModel(model: NutritionOrder.EnteralFormula.Administration) =
      NutritionOrderEnteralFormulaAdministrationSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        schedule = model.schedule,
        quantity = model.quantity,
        rate = model.rate,
      )
  }
}
