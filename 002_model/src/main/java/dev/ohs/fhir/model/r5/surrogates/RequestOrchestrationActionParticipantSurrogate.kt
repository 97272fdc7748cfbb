/*
 * Converts a FHIR R5 request orchestration action participant to and from a flat serializable
 * form. In that form each primitive value is a plain string paired with an underscore-prefixed
 * Element holding its id and extensions. toModel rebuilds the model from these fields and
 * fromModel splits a model back into them. Extension lists are null in the surrogate when empty
 * and empty in the model when null, so absent and empty lists map to the same model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.RequestOrchestration
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.RequestOrchestrationActionParticipantActorSerializer
import kotlinx.serialization.Serializable

/**
 * A surrogate class for custom serialization/deserialization of [RequestOrchestration.Action.Participant].
 */
@Serializable
data class RequestOrchestrationActionParticipantSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var type: String? = null,
  var _type: Element? = null,
  var typeCanonical: String? = null,
  var _typeCanonical: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var typeReference: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class) var role: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) var function: CodeableConcept? = null,
  @Serializable(with = RequestOrchestrationActionParticipantActorSerializer::class) var actor: RequestOrchestration.Action.Participant.Actor? = null,
) {
  /**
   * The participant type is only looked up when its code string is present, so a _type element
   * without a type string is dropped. Other fields pass through unchanged.
   */
  fun toModel() = RequestOrchestration.Action.Participant(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    type = type?.let { Enumeration.of(RequestOrchestration.ActionParticipantType.fromCode(it), _type) },
    typeCanonical = Canonical.of(typeCanonical, _typeCanonical),
    typeReference = typeReference,
    role = role,
    function = function,
    actor = actor,
  )

  companion object {
    // type keeps only the enum's code string and _type keeps the rest through toElement. The
    // canonical is split into value and element the same way. A participant with no extensions
    // gets null lists, so those fields are left out.
    fun fromModel(model: RequestOrchestration.Action.Participant) = RequestOrchestrationActionParticipantSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      type = model.type?.value?.code,
      _type = model.type?.toElement(),
      typeCanonical = model.typeCanonical?.value,
      _typeCanonical = model.typeCanonical?.toElement(),
      typeReference = model.typeReference,
      role = model.role,
      function = model.function,
      actor = model.actor,
    )
  }
}
