/*
 * Converts a MessageDefinition.Focus to and from a flat serializable form. In that form each
 * primitive field is split into its raw value and an underscore-named Element that holds that
 * value's own id and extensions. fromModel flattens the model and turns empty extension lists into
 * null. toModel reverses this: it turns null lists back into empty ones and rejoins each value
 * with its Element.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MessageDefinition
import dev.ohs.fhir.model.r4.UnsignedInt
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.terminologies.ResourceType

import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so absent keys decode. Whether code and min are
 * actually present is checked only in toModel.
 */
@Serializable
data class MessageDefinitionFocusSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var code: String? = null,
  var _code: Element? = null, // Extensions for code
  var profile: String? = null,
  var _profile: Element? = null, // Extensions for profile
  var min: Int? = null,
  var _min: Element? = null, // Extensions for min
  var max: String? = null,
  var _max: Element? = null, // Extensions for max
) {
  fun toModel(): MessageDefinition.Focus {
    val fhirModelId = id
    val fhirModelExtension: List<dev.ohs.fhir.model.r4.Extension> = extension ?: emptyList()
    val fhirModelModifierExtension: List<dev.ohs.fhir.model.r4.Extension> = modifierExtension ?: emptyList()
    // The !! throws NullPointerException when code is absent. The _code Element is attached to the
    // enumeration only after the code string resolves to a ResourceType.
    val fhirModelCode: dev.ohs.fhir.model.r4.Enumeration<
          dev.ohs.fhir.model.r4.terminologies.ResourceType
        > = Enumeration.of(ResourceType.fromCode(code!!), _code)
    val fhirModelProfile: dev.ohs.fhir.model.r4.Canonical? = Canonical.of(profile, _profile)
    // min is required by the model. If UnsignedInt.of returns null here, the !! in the constructor
    // call below throws.
    val fhirModelMin: dev.ohs.fhir.model.r4.UnsignedInt? = UnsignedInt.of(min, _min)
    val fhirModelMax: dev.ohs.fhir.model.r4.String? = dev.ohs.fhir.model.r4.String.of(max, _max)
    return MessageDefinition.Focus(
      id = fhirModelId,
      extension = fhirModelExtension,
      modifierExtension = fhirModelModifierExtension,
      code = fhirModelCode,
      profile = fhirModelProfile,
      min = fhirModelMin!!,
      max = fhirModelMax,
    )
  }

  companion object {
    fun fromModel(model: MessageDefinition.Focus): MessageDefinitionFocusSurrogate {
      val surrogateId = model.id
      // An empty list becomes null. toModel maps null back to an empty list, so an empty list and
      // a missing one round-trip to the same model.
      val surrogateExtension: List<dev.ohs.fhir.model.r4.Extension>? =
          if (model.extension.isEmpty()) null else model.extension
      val surrogateModifierExtension: List<dev.ohs.fhir.model.r4.Extension>? =
          if (model.modifierExtension.isEmpty()) null else model.modifierExtension
      // If the enumeration holds no value, code is null while _code may still carry extensions.
      val surrogateCode: String? = model.code.value?.code
      val surrogate_Code: Element? = model.code.toElement()
      // profile and max are optional. When absent, both the value and its Element stay null.
      val surrogateProfile: String? = model.profile?.value
      val surrogate_Profile: Element? = model.profile?.toElement()
      val surrogateMin: Int? = model.min.value
      val surrogate_Min: Element? = model.min.toElement()
      val surrogateMax: String? = model.max?.value
      val surrogate_Max: Element? = model.max?.toElement()
      return MessageDefinitionFocusSurrogate(
        id = surrogateId,
        extension = surrogateExtension,
        modifierExtension = surrogateModifierExtension,
        code = surrogateCode,
        _code = surrogate_Code,
        profile = surrogateProfile,
        _profile = surrogate_Profile,
        min = surrogateMin,
        _min = surrogate_Min,
        max = surrogateMax,
        _max = surrogate_Max,
      )
    }
  }
}
