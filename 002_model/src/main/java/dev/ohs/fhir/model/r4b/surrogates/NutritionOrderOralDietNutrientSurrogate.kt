package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.NutritionOrder
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

/**
 * Class that provides the (oral diet) nutrients that are needed to modify the patient's usual diet;
 * for example, the amount of protein in gram, or what vitamins and/or minerals that should be added
 * or increased, or removed or decreased.
 */
@Serializable
data class NutritionOrderOralDietNutrientSurrogate(
  var id: kotlin.String? = null,
  var `extension`: kotlin.collections.List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  var modifierExtension: kotlin.collections.List<
    @Serializable(with = ExtensionSerializer::class) Extension
  >? =
    null,
  /** The nutrient that is being modified such as carbohydrate or sodium. */
  @Serializable(with = CodeableConceptSerializer::class) var modifier: CodeableConcept? = null,
  /** The quantity of the specified nutrient to include in diet. */
  @Serializable(with = QuantitySerializer::class) var amount: Quantity? = null,
) {
  /**
   * Absent extension lists become empty lists, so the model never holds null for them. A round
   * trip through fromModel turns them back into null, which means an explicitly empty list and a
   * missing one both come out as null.
   */
  fun toModel(): NutritionOrder.OralDiet.Nutrient = NutritionOrder.OralDiet.Nutrient(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    modifier = modifier,
    amount = amount,
  )


  /**
   * This companion object holds the conversion from the model class into the serialized form.
   */
  companion object {
    // Empty extension lists are stored as null so the serializer can leave those fields out
    // instead of writing empty arrays. The remaining fields are passed through as they are.
    fun fromModel(model: NutritionOrder.OralDiet.Nutrient): NutritionOrderOralDietNutrientSurrogate
      = NutritionOrderOralDietNutrientSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      modifier = model.modifier,
      amount = model.amount,
    )

  }
}
