/*
 * Converts a MedicationKnowledge administration-guidelines dosage entry to and from a flat form
 * that kotlinx.serialization can encode, with custom serializers for each nested type. Model lists
 * are never null, while the surrogate's lists may be absent.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Dosage
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicationKnowledge
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.DosageSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Only type has no default, so decoding fails when it is missing.
 */
@Serializable
internal data class MedicationKnowledgeAdministrationGuidelinesDosageSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept,
  var dosage: List<@Serializable(with = DosageSerializer::class) Dosage>? = null,
) {
  /**
   * Absent lists become empty lists, so the model never holds null collections.
   */
  fun toModel() =
    MedicationKnowledge.AdministrationGuidelines.Dosage(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = type,
      dosage = dosage.orEmpty(),
    )

  companion object {
    // Empty lists become null, so an empty list and a missing one give the same surrogate, and the
    // round trip through toModel yields empty lists again.
    fun fromModel(model: MedicationKnowledge.AdministrationGuidelines.Dosage) =
      MedicationKnowledgeAdministrationGuidelinesDosageSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        dosage = model.dosage.takeIf { it.isNotEmpty() },
      )
  }
}
