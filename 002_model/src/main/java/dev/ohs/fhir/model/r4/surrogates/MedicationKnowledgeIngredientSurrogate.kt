/*
 * Converts a MedicationKnowledge.Ingredient to and from a flat serializable form. fromModel splits
 * the isActive primitive into its raw Boolean value and a separate _isActive Element, and toModel
 * joins the two back through Boolean.of. The other fields pass across unchanged, apart from how
 * null and empty lists are handled.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicationKnowledge
import dev.ohs.fhir.model.r4.Ratio
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.MedicationKnowledgeIngredientItemSerializer
import dev.ohs.fhir.model.r4.serializers.RatioSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class MedicationKnowledgeIngredientSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var item: @Serializable(with = MedicationKnowledgeIngredientItemSerializer::class) MedicationKnowledge.Ingredient.Item,
  var isActive: Boolean? = null,
  var _isActive: Element? = null,
  var strength: @Serializable(with = RatioSerializer::class) Ratio? = null,
) {
  /**
   * Null extension lists become empty lists, so the model never holds a null list. isActive is
   * rebuilt from both the value and its _isActive element.
   */
  fun toModel(): MedicationKnowledge.Ingredient {
    return MedicationKnowledge.Ingredient(
      id = this@MedicationKnowledgeIngredientSurrogate.id,
      extension = this@MedicationKnowledgeIngredientSurrogate.extension.orEmpty(),
      modifierExtension = this@MedicationKnowledgeIngredientSurrogate.modifierExtension.orEmpty(),
      item = this@MedicationKnowledgeIngredientSurrogate.item,
      isActive =
        dev.ohs.fhir.model.r4.Boolean.of(
          this@MedicationKnowledgeIngredientSurrogate.isActive,
          this@MedicationKnowledgeIngredientSurrogate._isActive,
        ),
      strength = this@MedicationKnowledgeIngredientSurrogate.strength,
    )
  }

  companion object {
    /**
     * Empty lists are stored as null, the reverse of toModel. An empty list therefore becomes null
     * here and an empty list again after toModel.
     */
    fun fromModel(model: MedicationKnowledge.Ingredient): MedicationKnowledgeIngredientSurrogate {
      return MedicationKnowledgeIngredientSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        item = model.item,
        isActive = model.isActive?.value,
        _isActive = model.isActive?.toElement(),
        strength = model.strength,
      )
    }
  }
}
