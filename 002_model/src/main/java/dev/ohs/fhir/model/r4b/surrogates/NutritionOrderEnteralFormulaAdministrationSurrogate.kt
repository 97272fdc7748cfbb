/*
 * Converts an R4B nutrition order enteral formula administration between its domain model and a
 * flat class that kotlinx.serialization can encode, using dedicated serializers for the nested
 * timing, quantity, rate and extension values. Decoding goes through toModel, and encoding starts
 * from fromModel. The two sides differ only in how they handle the extension lists.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.NutritionOrder
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Timing
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.NutritionOrderEnteralFormulaAdministrationRateSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4b.serializers.TimingSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input that lacks any key still decodes.
 */
@Serializable
public data class NutritionOrderEnteralFormulaAdministrationSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = TimingSerializer::class)
  public var schedule: Timing? = null,
  @Serializable(with = QuantitySerializer::class)
  public var quantity: Quantity? = null,
  @Serializable(with = NutritionOrderEnteralFormulaAdministrationRateSerializer::class)
  public var rate: NutritionOrder.EnteralFormula.Administration.Rate? = null,
) {
  /**
   * Null extension lists become empty lists, because the model holds non-null lists; every other
   * field is copied as is.
   */
  public fun toModel(): NutritionOrder.EnteralFormula.Administration =
    NutritionOrder.EnteralFormula.Administration(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      schedule = schedule,
      quantity = quantity,
      rate = rate,
    )

  public companion object {
    // Empty extension lists become null, so toModel turns them back into empty lists and a round
    // trip preserves them.
    public fun fromModel(model: NutritionOrder.EnteralFormula.Administration):
        NutritionOrderEnteralFormulaAdministrationSurrogate =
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
