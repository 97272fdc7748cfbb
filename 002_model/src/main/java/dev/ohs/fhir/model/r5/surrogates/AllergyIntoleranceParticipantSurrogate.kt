/*
 * Carries an allergy-intolerance participant between the serialized form and the model class. The
 * surrogate keeps both extension lists nullable, and the two converters map between null and empty
 * lists. Each referenced type is handled by its own serializer.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.AllergyIntolerance
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class AllergyIntoleranceParticipantSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var function: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var actor: Reference,
) {

  /**
   * Missing extension lists become empty lists, and function and actor are copied unchanged. Actor
   * has no default, so input without it cannot build this surrogate.
   */
  public fun toModel(): AllergyIntolerance.Participant = AllergyIntolerance.Participant(
    id = id,
    extension = extension ?: listOf(),
    modifierExtension = modifierExtension ?: listOf(),
    function = function,
    actor = actor,
  )

  public companion object {

    // Empty model lists are stored as null, so toModel followed by fromModel turns a missing list
    // into an empty one and back to null.
    public fun fromModel(model: AllergyIntolerance.Participant): AllergyIntoleranceParticipantSurrogate = AllergyIntoleranceParticipantSurrogate(
      id = model.id,
      extension = model.extension.takeIf{ it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf{ it.isNotEmpty() },
      function = model.function,
      actor = model.actor,
    )
  }
}
