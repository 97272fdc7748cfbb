/*
 * Mirrors the Monograph part of MedicationKnowledge as a flat serializable class, and encodes
 * Extension, CodeableConcept and Reference values through their own serializers. Converting with
 * fromModel and then toModel gives back an equal Monograph, because the lists are only swapped
 * between empty and null.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MedicationKnowledge
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class MedicationKnowledgeMonographSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) public var type: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) public var source: Reference? = null,
) {
  /**
   * Turns a null extension or modifierExtension list into an empty list; id, type and source pass
   * through unchanged and may stay null.
   */
  public fun toModel(): MedicationKnowledge.Monograph =
    MedicationKnowledge.Monograph(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      source = source,
    )

  public companion object {
    // Turns an empty list into null, so null → emptyList() → null survives a round trip.
    public fun fromModel(model: MedicationKnowledge.Monograph): MedicationKnowledgeMonographSurrogate =
      MedicationKnowledgeMonographSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        source = model.source,
      )
  }
}
