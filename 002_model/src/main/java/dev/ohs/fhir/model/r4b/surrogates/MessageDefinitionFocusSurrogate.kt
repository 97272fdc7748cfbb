/*
 * Converts between MessageDefinition.Focus and a flat serializable form in which each primitive is
 * split into a raw value and an underscore-prefixed Element holding that primitive's id and
 * extensions, the FHIR JSON layout. fromModel flattens a model for encoding; toModel rebuilds one
 * after decoding.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MessageDefinition
import dev.ohs.fhir.model.r4b.UnsignedInt
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.terminologies.ResourceType
import kotlinx.serialization.Serializable

@Serializable
internal data class MessageDefinitionFocusSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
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
   * Rebuilds the model, turning null extension lists into empty ones. code!! throws
   * NullPointerException when code is absent, and the !! on min throws if UnsignedInt.of returns
   * null.
   */
  fun toModel(): MessageDefinition.Focus =
      MessageDefinition.Focus(
          id = id,
          extension = extension ?: listOf(),
          modifierExtension = modifierExtension ?: listOf(),
          code = Enumeration.of(value = ResourceType.fromCode(code!!), element = _code),
          profile = Canonical.of(value = profile, element = _profile),
          min = UnsignedInt.of(value = min, element = _min)!!,
          max = dev.ohs.fhir.model.r4b.String.of(value = max, element = _max),
      )

  companion object {
    // Empty extension lists become null here, and toModel turns null back into empty, so a round
    // trip keeps them empty. Each primitive's value and Element are read separately.
    fun fromModel(model: MessageDefinition.Focus): MessageDefinitionFocusSurrogate =
        MessageDefinitionFocusSurrogate(
            id = model.id,
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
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
