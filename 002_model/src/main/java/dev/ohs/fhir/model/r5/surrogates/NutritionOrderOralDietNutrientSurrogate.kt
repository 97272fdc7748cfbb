/*
 * Converts a NutritionOrder.OralDiet.Nutrient to and from a flat, serializable surrogate whose
 * fields each use their own serializer. fromModel copies the model into this class, and toModel
 * builds the model back from it. The only change on either side is to the two extension lists:
 * they become null when empty and an empty list again on return.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.NutritionOrder
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

@Serializable
data class NutritionOrderOralDietNutrientSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var modifier: CodeableConcept? = null,
  @Serializable(with = QuantitySerializer::class) var amount: Quantity? = null,
) {

  companion object {
    fun fromModel(model: NutritionOrder.OralDiet.Nutrient): NutritionOrderOralDietNutrientSurrogate {
      return NutritionOrderOralDietNutrientSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        modifier = model.modifier,
        amount = model.amount,
      )
    }
  }

  fun toModel(): NutritionOrder.OralDiet.Nutrient {
    return NutritionOrder.OralDiet.Nutrient(
      id = id,
      extension = this.extension ?: listOf(),
      modifierExtension = this.modifierExtension ?: listOf(),
      modifier = modifier,
      amount = amount,
    )
  }
}
