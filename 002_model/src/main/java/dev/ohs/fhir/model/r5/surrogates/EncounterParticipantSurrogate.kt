/*
 * Mirrors Encounter.Participant as a serializable shape, where each list element and nested field
 * is read and written by its own FHIR serializer. toModel and fromModel convert in both
 * directions: absent lists become empty lists in the model, and empty model lists become null
 * here.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Encounter
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Every property has a null default, so kotlinx.serialization treats each one as optional and a
 * missing key decodes to null.
 */
@Serializable
public data class EncounterParticipantSurrogate(
  public var id: String? = null,

  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  public var type: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,

  @Serializable(with = PeriodSerializer::class) public var period: Period? = null,

  @Serializable(with = ReferenceSerializer::class) public var actor: Reference? = null,
) {
  /**
   * Lists go through orEmpty, so a null list arrives as an empty list, while id, period and actor
   * pass through unchanged.
   */
  public fun toModel(): Encounter.Participant = Encounter.Participant(
    id = this.id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    type = type.orEmpty(),
    period = period,
    actor = actor,
  )

  public companion object {
    // takeIf turns an empty list into null, so an empty type list comes back as null.
    public fun fromModel(model: Encounter.Participant): EncounterParticipantSurrogate =
        EncounterParticipantSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      type = model.type.takeIf { it.isNotEmpty() },
      period = model.period,
      actor = model.actor,
    )
  }
}
