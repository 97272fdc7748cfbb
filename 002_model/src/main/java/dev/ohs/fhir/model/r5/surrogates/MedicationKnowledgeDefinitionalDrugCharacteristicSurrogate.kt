/*
 * Converts a medication knowledge drug characteristic to and from a serializable form. The data
 * class mirrors the model's fields as nullable properties that kotlinx.serialization reads and
 * writes, passing extensions, type and value to their own serializers. fromModel and toModel map
 * between the two forms. Empty and absent extension lists both come back as empty lists, so a
 * round trip keeps the list contents.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MedicationKnowledge
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.MedicationKnowledgeDefinitionalDrugCharacteristicValueSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input may leave out any field.
 */
@Serializable
data class MedicationKnowledgeDefinitionalDrugCharacteristicSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class)
  var type: CodeableConcept? = null,
  @Serializable(
    MedicationKnowledgeDefinitionalDrugCharacteristicValueSerializer::class,
  )
  var value: MedicationKnowledge.Definitional.DrugCharacteristic.Value? = null,
) {
  /** Converts the surrogate back to the model; missing lists become empty. */
  fun toModel(): MedicationKnowledge.Definitional.DrugCharacteristic {
    // id, type and value pass through unchanged and unchecked, so a null type or value stays null
    // in the model.
    return MedicationKnowledge.Definitional.DrugCharacteristic(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      value = value,
    )
  }

  companion object {
    /** Converts the model to the surrogate; empty lists are stored as null. */
    fun fromModel(
      model: MedicationKnowledge.Definitional.DrugCharacteristic,
    ): MedicationKnowledgeDefinitionalDrugCharacteristicSurrogate {
      // For example, a model with no extensions and one modifier extension gives extension = null
      // and a one-item modifierExtension list.
      return MedicationKnowledgeDefinitionalDrugCharacteristicSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        value = model.value,
      )
    }
  }
}
