/*
 * Converts a MedicationKnowledge.Definitional to and from a flat serializable form, where every
 * list field may be null. Decoding fills the surrogate and toModel builds the model, turning null
 * lists into empty ones; encoding goes the other way through fromModel, which turns empty lists
 * into null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MedicationKnowledge
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.MedicationKnowledgeDefinitionalDrugCharacteristicSerializer
import dev.ohs.fhir.model.r5.serializers.MedicationKnowledgeDefinitionalIngredientSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so a field absent from the input decodes to null. List elements and
 * doseForm are encoded with the serializers named in their annotations.
 */
@Serializable
data class MedicationKnowledgeDefinitionalSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var definition: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var doseForm: dev.ohs.fhir.model.r5.CodeableConcept? = null,
  var intendedRoute: List<@Serializable(with = CodeableConceptSerializer::class) dev.ohs.fhir.model.r5.CodeableConcept>? = null,
  var ingredient: List<@Serializable(with = MedicationKnowledgeDefinitionalIngredientSerializer::class) MedicationKnowledge.Definitional.Ingredient>? = null,
  var drugCharacteristic: List<@Serializable(with = MedicationKnowledgeDefinitionalDrugCharacteristicSerializer::class) MedicationKnowledge.Definitional.DrugCharacteristic>? = null
) {
  /**
   * id and doseForm pass through unchanged, null included; each list uses Elvis to become empty.
   * For example, input with no ingredient gives ingredient = emptyList().
   */
  fun toModel(): MedicationKnowledge.Definitional = MedicationKnowledge.Definitional(id = id, extension = extension ?: emptyList(), modifierExtension = modifierExtension ?: emptyList(), definition = definition ?: emptyList(), doseForm = doseForm, intendedRoute = intendedRoute ?: emptyList(), ingredient = ingredient ?: emptyList(), drugCharacteristic = drugCharacteristic ?: emptyList())

  companion object {
    // takeIf maps an empty list to null, matching the constructor default. A model with zero
    // ingredients therefore gives ingredient = null, and toModel turns that back into an empty
    // list.
    fun fromModel(model: MedicationKnowledge.Definitional): MedicationKnowledgeDefinitionalSurrogate = MedicationKnowledgeDefinitionalSurrogate(id = model.id, extension = model.extension.takeIf { it.isNotEmpty() }, modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() }, definition = model.definition.takeIf { it.isNotEmpty() }, doseForm = model.doseForm, intendedRoute = model.intendedRoute.takeIf { it.isNotEmpty() }, ingredient = model.ingredient.takeIf { it.isNotEmpty() }, drugCharacteristic = model.drugCharacteristic.takeIf { it.isNotEmpty() })
  }
}
