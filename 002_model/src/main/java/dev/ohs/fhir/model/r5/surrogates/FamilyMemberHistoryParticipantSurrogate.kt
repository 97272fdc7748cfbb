/*
 * Converts a family member history participant between its domain model and a serializable form in
 * which absent extension lists are null rather than empty. toModel and fromModel carry each list
 * across that difference in opposite directions.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FamilyMemberHistory
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Since actor has no default, input that lacks it fails to deserialize. Every other property may
 * be absent.
 */
@Serializable
public data class FamilyMemberHistoryParticipantSurrogate(
  public var `id`: String? = null,
  public var `extension`: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var `modifierExtension`: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var `function`: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var `actor`: Reference,
) {
  /**
   * A null extension or modifierExtension list becomes an empty list, while function passes
   * through and may stay null.
   */
  public fun toModel(): FamilyMemberHistory.Participant = FamilyMemberHistory.Participant(
    id = `id`,
    extension = `extension` ?: emptyList(),
    modifierExtension = `modifierExtension` ?: emptyList(),
    `function` = `function`,
    actor = actor,
  )

  public companion object {
    // ifEmpty turns an empty list into null, so an empty list and an absent one serialize the same
    // way.
    public fun fromModel(model: FamilyMemberHistory.Participant): FamilyMemberHistoryParticipantSurrogate =
        FamilyMemberHistoryParticipantSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      `function` = model.function,
      actor = model.actor,
    )
  }
}
