/*
 * Converts an ActivityDefinition participant to and from a flat serializable shape for JSON. Each
 * primitive field is split into a value string plus an underscore-prefixed Element holding that
 * value's own id and extensions. fromModel builds the surrogate from the model, and toModel
 * rebuilds the model, so one round trip goes through both.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ActivityDefinition
import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Nested types such as Extension, Reference and CodeableConcept use their dedicated serializers.
 * Plain strings and Elements use the default ones.
 */
@Serializable
data class ActivityDefinitionParticipantSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var type: String? = null,
  var _type: Element? = null,
  var typeCanonical: String? = null,
  var _typeCanonical: Element? = null,
  @Serializable(with = ReferenceSerializer::class)
  var typeReference: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var role: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var function: CodeableConcept? = null,
) {
  companion object {
    /**
     * type is reduced to its enum code. Empty extension lists become null, so an empty list and an
     * absent list look the same.
     */
    fun fromModel(model: ActivityDefinition.Participant) = ActivityDefinitionParticipantSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      type = model.type?.value?.code,
      _type = model.type?.toElement(),
      typeCanonical = model.typeCanonical?.value,
      _typeCanonical = model.typeCanonical?.toElement(),
      typeReference = model.typeReference,
      role = model.role,
      function = model.function,
    )
  }

  /**
   * A null extension list comes back as an empty list. type is rebuilt from its code only when a
   * code is present. typeCanonical is always passed to Canonical.of together with its Element.
   */
  fun toModel() = ActivityDefinition.Participant(
    id = id,
    extension = extension ?: listOf(),
    modifierExtension = modifierExtension ?: listOf(),
    type = type?.let { Enumeration.of(ActivityDefinition.ActionParticipantType.fromCode(it), _type) },
    typeCanonical = Canonical.of(typeCanonical, _typeCanonical),
    typeReference = typeReference,
    role = role,
    function = function,
  )
}
