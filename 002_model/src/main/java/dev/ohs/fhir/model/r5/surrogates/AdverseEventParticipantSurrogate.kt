/*
 * Mirrors AdverseEvent.Participant as a kotlinx.serialization data class whose nested types use
 * their own serializers. fromModel builds the surrogate before encoding, and toModel turns a
 * decoded surrogate back into the model. Both extension lists are null in the surrogate when empty
 * and become empty lists again in the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.AdverseEvent
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

// class: AdverseEvent.Participant
@Serializable
data class AdverseEventParticipantSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var function: @Serializable(with = CodeableConceptSerializer::class) CodeableConcept? = null,
  var actor: @Serializable(with = ReferenceSerializer::class) Reference,
) {
  /**
   * A missing extension or modifierExtension becomes an empty list, so the model never holds null
   * lists.
   */
  fun toModel(): AdverseEvent.Participant =
    AdverseEvent.Participant(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      function = function,
      actor = actor,
    )

  companion object {
    // ifEmpty turns an empty list into null, so an empty list and an absent one encode the same
    // way.
    fun fromModel(model: AdverseEvent.Participant): AdverseEventParticipantSurrogate =
      AdverseEventParticipantSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        function = model.function,
        actor = model.actor,
      )
  }
}
