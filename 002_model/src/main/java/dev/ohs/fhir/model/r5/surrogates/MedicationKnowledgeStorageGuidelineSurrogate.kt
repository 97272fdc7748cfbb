/*
 * Moves a medication storage guideline between its serializable form and the model class. The
 * surrogate keeps every list nullable and splits the reference into a raw string plus a companion
 * Element. toModel turns null lists into empty ones and joins the reference pair, while fromModel
 * turns empty lists back into null and splits the reference again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.Duration
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MedicationKnowledge
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r5.serializers.DurationSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.MedicationKnowledgeStorageGuidelineEnvironmentalSettingSerializer
import kotlinx.serialization.Serializable

/**
 * Nested types go through named serializers via per-element annotations, because the model types
 * are encoded by those serializers.
 */
@Serializable
data class MedicationKnowledgeStorageGuidelineSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var reference: String? = null,
  var _reference: Element? = null,
  var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
  @Serializable(with = DurationSerializer::class) var stabilityDuration: Duration? = null,
  var environmentalSetting:
    List<
      @Serializable(with = MedicationKnowledgeStorageGuidelineEnvironmentalSettingSerializer::class)
      MedicationKnowledge.StorageGuideline.EnvironmentalSetting
    >? = null
) {
  /**
   * Uri.of merges the primitive value and its sibling element into a single reference; each null
   * list becomes emptyList, so the model never holds a null list.
   */
  fun toModel(): MedicationKnowledge.StorageGuideline =
    MedicationKnowledge.StorageGuideline(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      reference = Uri.of(reference, _reference),
      note = note ?: emptyList(),
      stabilityDuration = stabilityDuration,
      environmentalSetting = environmentalSetting ?: emptyList()
    )

  companion object {
    // A null model reference leaves both reference and _reference null; an empty note list, for
    // example, is stored as null, not as an empty list.
    fun fromModel(model: MedicationKnowledge.StorageGuideline): MedicationKnowledgeStorageGuidelineSurrogate =
      MedicationKnowledgeStorageGuidelineSurrogate(
        id = model.id,
        extension = if (model.extension.isEmpty()) null else model.extension,
        modifierExtension = if (model.modifierExtension.isEmpty()) null else model.modifierExtension,
        reference = model.reference?.value,
        _reference = model.reference?.toElement(),
        note = if (model.note.isEmpty()) null else model.note,
        stabilityDuration = model.stabilityDuration,
        environmentalSetting = if (model.environmentalSetting.isEmpty()) null else model.environmentalSetting
      )
  }
}
