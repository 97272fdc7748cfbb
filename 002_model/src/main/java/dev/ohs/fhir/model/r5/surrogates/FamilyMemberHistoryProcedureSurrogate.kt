package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.Boolean
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FamilyMemberHistory
import dev.ohs.fhir.model.r5.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.FamilyMemberHistoryProcedurePerformedSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable surrogate of [FamilyMemberHistory.Procedure].
 *
 * @property code The actual procedure performed.
 * @property outcome Status description of what happened (e.g., the type of cancer treatment).
 * @property contributedToDeath Whether the procedure contributed to the death of the related
 *   person.
 * @property performed Estimated or actual date, date-time, or age when the procedure was performed.
 *   If age, the age can be an approximation - perhaps a range.
 * @property note Extra information about the procedure.
 */
@Serializable
data class FamilyMemberHistoryProcedureSurrogate(
  val id: String? = null,
  val extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  val modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  val code: CodeableConcept,
  @Serializable(with = CodeableConceptSerializer::class)
  val outcome: CodeableConcept? = null,
  val contributedToDeath: kotlin.Boolean? = null,
  val _contributedToDeath: Element? = null,
  @Serializable(with = FamilyMemberHistoryProcedurePerformedSerializer::class)
  val performed: FamilyMemberHistory.Procedure.Performed? = null,
  val note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
) {

  /**
   * Rebuilds the model from the wire form: absent lists become empty lists, so the model never
   * holds null for extension, modifierExtension or note.
   */
  fun toModel(): FamilyMemberHistory.Procedure {
    return FamilyMemberHistory.Procedure(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      code = code,
      outcome = outcome,
      contributedToDeath = Boolean.of(contributedToDeath, _contributedToDeath),
      performed = performed,
      note = note.orEmpty(),
    )
  }

  /**
   * fromModel and toModel are inverses for lists: an empty model list is written as null so the
   * key is left out of the JSON, and toModel turns that null back into an empty list.
   */
  companion object {
    fun fromModel(
      model: FamilyMemberHistory.Procedure,
    ): FamilyMemberHistoryProcedureSurrogate {
      // contributedToDeath is split in two: the plain value goes in contributedToDeath, and its id
      // and extensions go in _contributedToDeath, following the FHIR JSON pattern for primitives.
      // When the model field is null, both are null.
      return FamilyMemberHistoryProcedureSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        code = model.code,
        outcome = model.outcome,
        contributedToDeath = model.contributedToDeath?.value,
        _contributedToDeath = model.contributedToDeath?.toElement(),
        performed = model.performed,
        note = model.note.ifEmpty { null },
      )
    }
  }
}
