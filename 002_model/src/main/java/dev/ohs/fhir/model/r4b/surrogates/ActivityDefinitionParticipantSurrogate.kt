/*
 * Converts an ActivityDefinition participant to and from a flat serializable shape, where the
 * enumerated type travels as a plain code string plus a separate _type element. fromModel builds
 * this shape for encoding, and toModel rebuilds the model after decoding.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ActivityDefinition
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ActivityDefinitionParticipantSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var type: String? = null,
  var _type: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) var role: CodeableConcept? = null,
) {
  companion object {
    fun fromModel(model: ActivityDefinition.Participant): ActivityDefinitionParticipantSurrogate {
      // Empty extension lists become null so they can be left out, and toModel turns null back
      // into an empty list, so an empty list survives a round trip.
      return ActivityDefinitionParticipantSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type.value?.code,
        _type = model.type.toElement(),
        role = model.role,
      )
    }
  }

  /**
   * Throws NullPointerException when type is null, so decoded data must carry a type code; that
   * code and _type are then combined into one Enumeration.
   */
  fun toModel() =
    ActivityDefinition.Participant(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      type =
        Enumeration.of(ActivityDefinition.ActionParticipantType.fromCode(type!!), _type),
      role = role,
    )
}
