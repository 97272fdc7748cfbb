/*
 * Mirrors a medicine classification entry of MedicationKnowledge as a flat class that
 * kotlinx.serialization can encode and decode, with element serializers chosen for Extension and
 * CodeableConcept. Decoding fills this class and then toModel builds the model. Encoding goes the
 * other way, through fromModel.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicationKnowledge
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Only type has no default, so decoding input that lacks it fails, while the other fields may be
 * absent.
 */
@Serializable
data class MedicationKnowledgeMedicineClassificationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var type: CodeableConcept,
  var classification: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
) {
  /**
   * A missing list becomes an empty list here, so a model with empty lists comes back equal after
   * passing through fromModel and toModel.
   */
  fun toModel(): MedicationKnowledge.MedicineClassification {
    return MedicationKnowledge.MedicineClassification(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      classification = classification ?: emptyList(),
    )
  }

  companion object {
    // Empty lists are stored as null so they are left out when encoding.
    fun fromModel(model: MedicationKnowledge.MedicineClassification): MedicationKnowledgeMedicineClassificationSurrogate {
      return MedicationKnowledgeMedicineClassificationSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        classification = model.classification.takeIf { it.isNotEmpty() },
      )
    }
  }
}
