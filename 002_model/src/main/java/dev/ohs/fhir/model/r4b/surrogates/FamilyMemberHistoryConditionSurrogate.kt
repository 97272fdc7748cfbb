/*
 * Converts one condition entry of a family member history between its domain model and a flat form
 * that kotlinx.serialization can encode. The companion's fromModel flattens a model into this
 * form, and toModel rebuilds the model. Between them, an empty list in the model and a null list
 * here stand for each other.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FamilyMemberHistory
import dev.ohs.fhir.model.r4b.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.FamilyMemberHistoryConditionOnsetSerializer
import kotlinx.serialization.Serializable

/**
 * Only code has no default, so it is the one required property. The boolean contributedToDeath is
 * held as two fields: its raw value, and an underscore-prefixed Element for its own data.
 */
@Serializable
data class FamilyMemberHistoryConditionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept,
  @Serializable(with = CodeableConceptSerializer::class) var outcome: CodeableConcept? = null,
  var contributedToDeath: Boolean? = null,
  var _contributedToDeath: Element? = null,
  @Serializable(with = FamilyMemberHistoryConditionOnsetSerializer::class)
  var onset: FamilyMemberHistory.Condition.Onset? = null,
  var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
) {
  fun toModel(): FamilyMemberHistory.Condition {
    // Null lists become empty lists, and Boolean.of joins the raw value and its element back into
    // one boolean.
    return FamilyMemberHistory.Condition(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      code = code,
      outcome = outcome,
      contributedToDeath =
        dev.ohs.fhir.model.r4b.Boolean.of(contributedToDeath, _contributedToDeath),
      onset = onset,
      note = note ?: emptyList(),
    )
  }

  companion object {
    /**
     * Empty lists become null here, so toModel turns them back into empty lists. When
     * contributedToDeath is null, both of its fields stay null.
     */
    fun fromModel(model: FamilyMemberHistory.Condition): FamilyMemberHistoryConditionSurrogate {
      return FamilyMemberHistoryConditionSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        code = model.code,
        outcome = model.outcome,
        contributedToDeath = model.contributedToDeath?.value,
        _contributedToDeath = model.contributedToDeath?.toElement(),
        onset = model.onset,
        note = model.note.takeIf { it.isNotEmpty() },
      )
    }
  }
}
