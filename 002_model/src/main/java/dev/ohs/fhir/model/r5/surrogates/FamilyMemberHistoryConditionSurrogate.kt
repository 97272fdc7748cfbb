/*
 * Holds a FamilyMemberHistory.Condition in a flat, serializable form in which the
 * contributedToDeath primitive is two fields: its raw value and a sibling _contributedToDeath
 * element. toModel builds the model object from this form, and the companion's fromModel builds
 * this form from the model, so the two together convert in both directions.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.Boolean
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FamilyMemberHistory
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.FamilyMemberHistoryConditionOnsetSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class FamilyMemberHistoryConditionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept,
  @Serializable(with = CodeableConceptSerializer::class) var outcome: CodeableConcept? = null,
  var contributedToDeath: kotlin.Boolean? = null,
  var _contributedToDeath: Element? = null,
  @Serializable(with = FamilyMemberHistoryConditionOnsetSerializer::class)
  var onset: FamilyMemberHistory.Condition.Onset? = null,
  var note: List<Annotation>? = null,
) {
  /**
   * Lists that are null become empty lists here, so the model never holds null lists.
   */
  fun toModel(): FamilyMemberHistory.Condition {
    return FamilyMemberHistory.Condition(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      code = code,
      outcome = outcome,
      contributedToDeath =
        Boolean.of(
          value = contributedToDeath,
          element = _contributedToDeath,
        ),
      onset = onset,
      note = note ?: emptyList(),
    )
  }

  companion object {
    /**
     * Empty lists become null here, which toModel turns back into empty lists, so a round trip
     * keeps them unchanged.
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
