/*
 * Serializable flat form of a MessageDefinition focus that splits each primitive into a raw value
 * plus an underscore-prefixed Element sibling, and converts to the model with toModel and back
 * with fromModel.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MessageDefinition
import dev.ohs.fhir.model.r5.UnsignedInt
import dev.ohs.fhir.model.r5.terminologies.ResourceType

import kotlinx.serialization.Serializable

@Serializable
internal data class MessageDefinitionFocusSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var code: String? = null,
  var _code: Element? = null,
  var profile: String? = null,
  var _profile: Element? = null,
  var min: Int? = null,
  var _min: Element? = null,
  var max: String? = null,
  var _max: Element? = null,
) {
  /**
   * Rebuilds the model, turning null extension lists into empty ones; code and min are asserted
   * with !!, so a null code or a null UnsignedInt for min throws NullPointerException.
   */
  fun toModel(): MessageDefinition.Focus =
    MessageDefinition.Focus(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      code = Enumeration.of(ResourceType.fromCode(code!!), _code),
      profile = Canonical.of(profile, _profile),
      min = UnsignedInt.of(min, _min)!!,
      max = dev.ohs.fhir.model.r5.String.of(max, _max),
    )

  companion object {
    // Mirrors toModel: empty extension lists become null, and profile and max stay null when the
    // model lacks them.
    fun fromModel(model: MessageDefinition.Focus): MessageDefinitionFocusSurrogate =
      MessageDefinitionFocusSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        code = model.code.value?.code,
        _code = model.code.toElement(),
        profile = model.profile?.value,
        _profile = model.profile?.toElement(),
        min = model.min.value,
        _min = model.min.toElement(),
        max = model.max?.value,
        _max = model.max?.toElement(),
      )
  }
}
