/*
 * Maps a MedicineClassification model to and from a flat class that kotlinx.serialization can
 * encode. fromModel stores empty lists as null, and toModel turns null lists back into empty ones,
 * so an empty list and a missing list come back the same after a round trip.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MedicationKnowledge.MedicineClassification
import dev.ohs.fhir.model.r5.MedicationKnowledge.MedicineClassification.Source
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.MedicationKnowledgeMedicineClassificationSourceSerializer
import kotlinx.serialization.Serializable

/**
 * Only type has no default value, so decoding input that lacks it fails.
 */
@Serializable
data class MedicationKnowledgeMedicineClassificationSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var type: CodeableConcept,
  @Serializable(with = MedicationKnowledgeMedicineClassificationSourceSerializer::class)
  var source: Source? = null,
  var classification: List<CodeableConcept>? = null,
) {

  companion object {

    fun fromModel(model: MedicineClassification) = with(model) {
      MedicationKnowledgeMedicineClassificationSurrogate(
        id = id,
        extension = extension.ifEmpty { null },
        modifierExtension = modifierExtension.ifEmpty { null },
        type = type,
        source = source,
        classification = classification.ifEmpty { null }
      )
    }

  }

  /**
   * The arguments are positional, so they must follow the order of the MedicineClassification
   * constructor.
   */
  fun toModel(): MedicineClassification =
    MedicineClassification(id, extension.orEmpty(), modifierExtension.orEmpty(), type, source, classification.orEmpty())

}
