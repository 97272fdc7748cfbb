/*
 * Maps a FamilyMemberHistory.Condition to and from a serializable form with the same fields.
 * toModel and fromModel undo each other's list handling. The Boolean contributedToDeath travels as
 * a raw value plus a separate Element in _contributedToDeath.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Annotation
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FamilyMemberHistory
import kotlinx.serialization.Serializable

@Serializable
public data class FamilyMemberHistoryConditionSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var code: CodeableConcept,
    var outcome: CodeableConcept? = null,
    var contributedToDeath: Boolean? = null,
    var _contributedToDeath: Element? = null,
    var onset: FamilyMemberHistory.Condition.Onset? = null,
    var note: List<Annotation>? = null,
) {
  /**
   * Absent lists become empty lists, and Boolean.of rebuilds contributedToDeath from the raw value
   * and its Element part; code is required, so it is copied as is.
   */
  public fun toModel(): FamilyMemberHistory.Condition {
    return FamilyMemberHistory.Condition(
        id = id,
        extension = extension ?: listOf(),
        modifierExtension = modifierExtension ?: listOf(),
        code = code,
        outcome = outcome,
        contributedToDeath = dev.ohs.fhir.model.r4.Boolean.of(contributedToDeath, _contributedToDeath),
        onset = onset,
        note = note ?: listOf(),
    )
  }

  public companion object {
    /**
     * Empty lists become null here, so a round trip through toModel gives back empty lists; a
     * missing contributedToDeath leaves both its value and _contributedToDeath null.
     */
    public fun fromModel(model: FamilyMemberHistory.Condition): FamilyMemberHistoryConditionSurrogate {
      return FamilyMemberHistoryConditionSurrogate(
          id = model.id,
          extension = model.extension.ifEmpty { null },
          modifierExtension = model.modifierExtension.ifEmpty { null },
          code = model.code,
          outcome = model.outcome,
          contributedToDeath = model.contributedToDeath?.value,
          _contributedToDeath = model.contributedToDeath?.toElement(),
          onset = model.onset,
          note = model.note.ifEmpty { null },
      )
    }
  }
}
