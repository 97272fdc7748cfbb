/*
 * Maps Condition.Participant to and from a serializable form that stores missing extension lists
 * as null, while the model always holds lists. fromModel converts from the model and toModel
 * converts back, so the two round-trip each other.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Condition
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Actor has no default, so decoding input without an actor fails with a missing-field error.
 */
@Serializable
internal data class ConditionParticipantSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var function: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var actor: Reference,
) {
  /**
   * Null extension lists become empty lists. Function and actor pass through unchanged.
   */
  fun toModel(): Condition.Participant =
    Condition.Participant(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      function = function,
      actor = actor,
    )

  companion object {
    // Empty lists become null, which undoes toModel's defaulting. An empty extension list
    // therefore comes back as an empty list after a round trip.
    fun fromModel(model: Condition.Participant): ConditionParticipantSurrogate =
      ConditionParticipantSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        function = model.function,
        actor = model.actor,
      )
  }
}
