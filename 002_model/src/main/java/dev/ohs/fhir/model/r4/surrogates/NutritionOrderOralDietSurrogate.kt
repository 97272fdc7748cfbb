/*
 * Converts a nutrition order's oral diet between its model type and a flat serializable form, in
 * both directions. toModel turns each missing list into an empty list and rebuilds instruction
 * from its value and element parts. fromModel does the reverse, storing empty lists as null. A
 * model whose lists are empty comes back unchanged after fromModel followed by toModel.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.NutritionOrder
import dev.ohs.fhir.model.r4.Timing
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.NutritionOrderOralDietNutrientSerializer
import dev.ohs.fhir.model.r4.serializers.NutritionOrderOralDietTextureSerializer
import dev.ohs.fhir.model.r4.serializers.TimingSerializer
import kotlinx.serialization.Serializable

/**
 * Each list field is nullable with a null default, so an absent list and an empty list map to the
 * same model value; instruction is split into its plain string and a separate _instruction
 * element, following the FHIR JSON convention for primitives.
 */
@Serializable
public data class NutritionOrderOralDietSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var type: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  public var schedule: List<@Serializable(with = TimingSerializer::class) Timing>? = null,
  public var nutrient:
    List<
      @Serializable(with = NutritionOrderOralDietNutrientSerializer::class)
      NutritionOrder.OralDiet.Nutrient
    >? =
    null,
  public var texture:
    List<
      @Serializable(with = NutritionOrderOralDietTextureSerializer::class)
      NutritionOrder.OralDiet.Texture
    >? =
    null,
  public var fluidConsistencyType:
    List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? =
    null,
  public var instruction: String? = null,
  public var _instruction: Element? = null,
) {
  /**
   * Every null list becomes emptyList(), so the model never sees null collections; instruction is
   * rebuilt by passing both the string and its element to String.of.
   */
  public fun toModel(): NutritionOrder.OralDiet =
    NutritionOrder.OralDiet(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      type = this.type ?: emptyList(),
      schedule = this.schedule ?: emptyList(),
      nutrient = this.nutrient ?: emptyList(),
      texture = this.texture ?: emptyList(),
      fluidConsistencyType = this.fluidConsistencyType ?: emptyList(),
      instruction = dev.ohs.fhir.model.r4.String.of(this.instruction, this._instruction),
    )

  public companion object {
    // ifEmpty { null } maps an empty list such as type = [] to null, so it reads the same as an
    // absent field; instruction and _instruction are both null when the model has no instruction.
    public fun fromModel(model: NutritionOrder.OralDiet): NutritionOrderOralDietSurrogate =
      NutritionOrderOralDietSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type.ifEmpty { null },
        schedule = model.schedule.ifEmpty { null },
        nutrient = model.nutrient.ifEmpty { null },
        texture = model.texture.ifEmpty { null },
        fluidConsistencyType = model.fluidConsistencyType.ifEmpty { null },
        instruction = model.instruction?.value,
        _instruction = model.instruction?.toElement(),
      )
  }
}
