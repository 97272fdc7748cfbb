/*
 * Maps the MedicationKnowledge storage-guideline environmental setting to and from a flat form
 * that kotlinx.serialization can encode. fromModel copies each field and turns empty extension
 * lists into null, and toModel turns null back into empty lists, so a round trip gives back the
 * same field values.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MedicationKnowledge
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.MedicationKnowledgeStorageGuidelineEnvironmentalSettingValueSerializer
import kotlinx.serialization.Serializable

/**
 * type and value have no default, so decoding fails when either is missing from the input, while
 * the other properties may be absent.
 */
@Serializable
public data class MedicationKnowledgeStorageGuidelineEnvironmentalSettingSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  @Serializable(with = CodeableConceptSerializer::class) public var type: CodeableConcept,
  @Serializable(with = MedicationKnowledgeStorageGuidelineEnvironmentalSettingValueSerializer::class)
  public var value: MedicationKnowledge.StorageGuideline.EnvironmentalSetting.Value,
) {
  /**
   * Input with no "extension" key decodes to null here and comes out as an empty list in the
   * model.
   */
  public fun toModel(): MedicationKnowledge.StorageGuideline.EnvironmentalSetting =
    MedicationKnowledge.StorageGuideline.EnvironmentalSetting(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      value = value,
    )

  public companion object {
    // A non-empty list, for example one extension, is passed through as that same list.
    public fun fromModel(
      model: MedicationKnowledge.StorageGuideline.EnvironmentalSetting
    ): MedicationKnowledgeStorageGuidelineEnvironmentalSettingSurrogate {
      // Empty extension lists are stored as null.
      return MedicationKnowledgeStorageGuidelineEnvironmentalSettingSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        value = model.value,
      )
    }
  }
}
