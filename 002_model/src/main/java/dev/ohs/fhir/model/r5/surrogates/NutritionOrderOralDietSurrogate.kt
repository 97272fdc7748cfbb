/*
 * Maps NutritionOrder.OralDiet to and from a flat, serializable form used by
 * kotlinx.serialization. Each list item and the schedule go through the serializer named on it.
 * toModel builds the model from decoded data, and fromModel flattens a model before encoding. The
 * FHIR primitive instruction is carried as two fields, its value and its _instruction element,
 * following the FHIR JSON convention for primitive extensions.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.NutritionOrder
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.NutritionOrderOralDietNutrientSerializer
import dev.ohs.fhir.model.r5.serializers.NutritionOrderOralDietScheduleSerializer
import dev.ohs.fhir.model.r5.serializers.NutritionOrderOralDietTextureSerializer
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a key missing from the input decodes to null
 * instead of failing.
 */
@Serializable
data class NutritionOrderOralDietSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var type: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  @Serializable(with = NutritionOrderOralDietScheduleSerializer::class)
  var schedule: NutritionOrder.OralDiet.Schedule? = null,
  var nutrient:
    List<@Serializable(with = NutritionOrderOralDietNutrientSerializer::class) NutritionOrder.
        OralDiet.Nutrient>? =
    null,
  var texture:
    List<@Serializable(with = NutritionOrderOralDietTextureSerializer::class) NutritionOrder.
        OralDiet.Texture>? =
    null,
  var fluidConsistencyType:
    List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? =
    null,
  var instruction: String? = null,
  var _instruction: Element? = null,
) {
  /**
   * Null lists become empty lists, so the model never holds a null list. For example, texture =
   * null yields an OralDiet whose texture is []. The instruction is rebuilt by String.of from its
   * value and its element.
   */
  fun toModel(): NutritionOrder.OralDiet =
    NutritionOrder.OralDiet(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      type = type ?: listOf(),
      schedule = schedule,
      nutrient = nutrient ?: listOf(),
      texture = texture ?: listOf(),
      fluidConsistencyType = fluidConsistencyType ?: listOf(),
      instruction = dev.ohs.fhir.model.r5.String.of(instruction, _instruction),
    )

  companion object {
    // Empty lists become null through takeUnless, the reverse of toModel. A list that goes [] to
    // null to [] therefore comes back unchanged. A null instruction leaves both instruction and
    // _instruction null.
    fun fromModel(model: NutritionOrder.OralDiet): NutritionOrderOralDietSurrogate =
      NutritionOrderOralDietSurrogate(
        id = model.id,
        extension = model.extension.takeUnless { it.isEmpty() },
        modifierExtension = model.modifierExtension.takeUnless { it.isEmpty() },
        type = model.type.takeUnless { it.isEmpty() },
        schedule = model.schedule,
        nutrient = model.nutrient.takeUnless { it.isEmpty() },
        texture = model.texture.takeUnless { it.isEmpty() },
        fluidConsistencyType = model.fluidConsistencyType.takeUnless { it.isEmpty() },
        instruction = model.instruction?.value,
        _instruction = model.instruction?.toElement(),
      )
  }
}
