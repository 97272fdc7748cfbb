/*
 * Mirrors a medication-knowledge definitional ingredient as a kotlinx-serializable class, sending
 * each nested field through its own serializer. toModel builds the model from the decoded fields,
 * and fromModel builds the surrogate from a model. Missing extension lists become empty lists
 * going in, and empty lists become null coming out.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MedicationKnowledge
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.MedicationKnowledgeDefinitionalIngredientStrengthSerializer
import kotlinx.serialization.Serializable

/**
 * item has no default, so decoding input that lacks it fails; every other field may be absent.
 */
@Serializable
data class MedicationKnowledgeDefinitionalIngredientSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableReferenceSerializer::class)
  var item: CodeableReference,
  @Serializable(with = CodeableConceptSerializer::class)
  var type: CodeableConcept? = null,
  @Serializable(with = MedicationKnowledgeDefinitionalIngredientStrengthSerializer::class)
  var strength: MedicationKnowledge.Definitional.Ingredient.Strength? = null,
) {
  /**
   * Arguments are passed by position, so their order must match the Ingredient constructor's
   * parameters.
   */
  fun toModel(): MedicationKnowledge.Definitional.Ingredient = MedicationKnowledge.Definitional.Ingredient(
    id,
    extension ?: emptyList(),
    modifierExtension ?: emptyList(),
    item,
    type,
    strength
  )

  companion object {
    fun fromModel(model: MedicationKnowledge.Definitional.Ingredient): MedicationKnowledgeDefinitionalIngredientSurrogate {
      val extension = model.extension
      val modifierExtension = model.modifierExtension

      // Empty lists become null, so an ingredient with no extensions yields null for both lists,
      // which toModel turns back into empty lists.
      return MedicationKnowledgeDefinitionalIngredientSurrogate(
        model.id,
        if (extension.isEmpty()) null else extension,
        if (modifierExtension.isEmpty()) null else modifierExtension,
        model.item,
        model.type,
        model.strength
      )
    }
  }
}
