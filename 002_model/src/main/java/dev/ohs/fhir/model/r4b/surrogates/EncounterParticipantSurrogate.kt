/*
 * Converts an encounter participant between the model type and a flat form that
 * kotlinx.serialization can encode, with fields that are nullable and default to null. Lists are
 * stored as null when empty, and become empty lists again in the model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Encounter
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Each nested element is handled by its own serializer, so this class only sets the field shape.
 */
@Serializable
public data class EncounterParticipantSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var type: List<@Serializable(CodeableConceptSerializer::class) CodeableConcept>? = null,
  @Serializable(PeriodSerializer::class) var period: Period? = null,
  @Serializable(ReferenceSerializer::class) var individual: Reference? = null,

) {

  /**
   * Turns each null list into an empty list, because the model's lists are not nullable.
   */
  fun toModel(): Encounter.Participant {
    return Encounter.Participant(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type ?: emptyList(),
      period = period,
      individual = individual,

    )
  }

  public companion object {
    /**
     * Empty lists become null, so [] and a missing list look the same here. For example, extension
     * [] gives null, and toModel gives [] again.
     */
    fun fromModel(model: Encounter.Participant): EncounterParticipantSurrogate {
      return EncounterParticipantSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type.ifEmpty { null },
        period = model.period,
        individual = model.individual,

      )
    }
  }
}
