/*
 * Converts a DeviceDefinition.DeviceName to and from a flat serializable form, splitting each
 * primitive into its plain value and an underscore field holding its element data.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.DeviceDefinition
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import kotlinx.serialization.Serializable

@Serializable
data class DeviceDefinitionDeviceNameSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var type: String? = null,
  var _type: Element? = null,
) {
  companion object {
    fun fromModel(model: DeviceDefinition.DeviceName) =
      with(model) {
        DeviceDefinitionDeviceNameSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          name = name.value,
          _name = name.toElement(),
          type = type.value?.code,
          _type = type.toElement(),
        )
      }
  }

  fun toModel() =
    DeviceDefinition.DeviceName(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      name = dev.ohs.fhir.model.r4.String.of(name, _name)!!,
      type =
        Enumeration.of(
          value = DeviceDefinition.DeviceNameType.fromCode(type!!),
          element = _type,
        ),
    )
}
