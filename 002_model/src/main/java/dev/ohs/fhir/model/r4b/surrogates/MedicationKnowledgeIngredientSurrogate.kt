/*
 * Converts between MedicationKnowledge.Ingredient and a flat serializable form: toModel builds the
 * model, and fromModel builds this form from a model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MedicationKnowledge
import dev.ohs.fhir.model.r4b.Ratio
import kotlinx.serialization.Serializable

@Serializable
data class MedicationKnowledgeIngredientSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var item: MedicationKnowledge.Ingredient.Item,
  var isActive: Boolean? = null,
  var _isActive: Element? = null,
  var strength: Ratio? = null,
) {
  fun toModel(): MedicationKnowledge.Ingredient {
    return MedicationKnowledge.Ingredient(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      item = this.item,
      isActive = dev.ohs.fhir.model.r4b.Boolean.of(this.isActive, this._isActive),
      strength = this.strength,
    )
  }

  companion object {
    fun fromModel(
      model: MedicationKnowledge.Ingredient,
    ): MedicationKnowledgeIngredientSurrogate {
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
