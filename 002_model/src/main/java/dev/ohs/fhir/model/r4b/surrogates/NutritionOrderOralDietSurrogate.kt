/*
 * Converts a NutritionOrder.OralDiet to and from a flat, serializable shape for
 * kotlinx.serialization. fromModel copies each field across, and toModel reverses it. Both follow
 * the FHIR JSON convention in which a primitive's value and its element metadata sit side by side
 * as instruction and _instruction.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.NutritionOrder
import dev.ohs.fhir.model.r4b.String
import dev.ohs.fhir.model.r4b.Timing
import kotlinx.serialization.Serializable

@Serializable
public data class NutritionOrderOralDietSurrogate(
  public var id: kotlin.String? = null,
  public var extension: kotlin.collections.List<Extension>? = null,
  public var modifierExtension: kotlin.collections.List<Extension>? = null,
  public var type: kotlin.collections.List<CodeableConcept>? = null,
  public var schedule: kotlin.collections.List<Timing>? = null,
  public var nutrient: kotlin.collections.List<NutritionOrder.OralDiet.Nutrient>? = null,
  public var texture: kotlin.collections.List<NutritionOrder.OralDiet.Texture>? = null,
  public var fluidConsistencyType: kotlin.collections.List<CodeableConcept>? = null,
  public var instruction: kotlin.String? = null,
  public var _instruction: Element? = null,
) {
  public companion object {
    public fun fromModel(`model`: NutritionOrder.OralDiet): NutritionOrderOralDietSurrogate {
      // The id is passed through unchanged in both directions, so null stays null.
      val `id` = model.id
      // takeIf turns an empty list into null, so an empty model list and a missing one look the
      // same here. For example, model.extension = [] gives extension = null, which toModel maps
      // back to [].
      val `extension` = model.extension.takeIf { it.isNotEmpty() }
      val `modifierExtension` = model.modifierExtension.takeIf { it.isNotEmpty() }
      val `type` = model.type.takeIf { it.isNotEmpty() }
      val `schedule` = model.`schedule`.takeIf { it.isNotEmpty() }
      val `nutrient` = model.`nutrient`.takeIf { it.isNotEmpty() }
      val `texture` = model.`texture`.takeIf { it.isNotEmpty() }
      val `fluidConsistencyType` = model.fluidConsistencyType.takeIf { it.isNotEmpty() }
      // The instruction is split in two: its raw value goes here and its element metadata goes
      // into _instruction. Both are null when the model has no instruction.
      val `instruction` = model.`instruction`?.value
      val `_instruction` = model.`instruction`?.toElement()
      return NutritionOrderOralDietSurrogate(
        id = `id`,
        extension = `extension`,
        modifierExtension = `modifierExtension`,
        type = `type`,
        schedule = `schedule`,
        nutrient = `nutrient`,
        texture = `texture`,
        fluidConsistencyType = `fluidConsistencyType`,
        instruction = `instruction`,
        _instruction = `_instruction`,
      )
    }
  }

  public fun toModel(): NutritionOrder.OralDiet {
    val `id` = this.id
    // The model's lists are non-null, so a list that is null here becomes an empty list rather
    // than being passed on.
    val `extension` = this.extension ?: kotlin.collections.emptyList()
    val `modifierExtension` = this.modifierExtension ?: kotlin.collections.emptyList()
    val `type` = this.type ?: kotlin.collections.emptyList()
    val `schedule` = this.`schedule` ?: kotlin.collections.emptyList()
    val `nutrient` = this.`nutrient` ?: kotlin.collections.emptyList()
    val `texture` = this.`texture` ?: kotlin.collections.emptyList()
    val `fluidConsistencyType` = this.fluidConsistencyType ?: kotlin.collections.emptyList()
    // String.of rebuilds the instruction from the value and element halves that fromModel
    // separated.
    val `instruction` = String.of(this.`instruction`, this.`_instruction`)
    return NutritionOrder.OralDiet(
      id = `id`,
      extension = `extension`,
      modifierExtension = `modifierExtension`,
      type = `type`,
      `schedule` = `schedule`,
      `nutrient` = `nutrient`,
      `texture` = `texture`,
      fluidConsistencyType = `fluidConsistencyType`,
      `instruction` = `instruction`,
    )
  }
}
