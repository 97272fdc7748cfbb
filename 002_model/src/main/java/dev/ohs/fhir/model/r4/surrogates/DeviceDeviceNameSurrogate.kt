/*
 * Converts a Device.DeviceName to and from a flat serializable shape, where each primitive is
 * split into a raw value field and an underscore-prefixed Element field. toModel and fromModel
 * work in opposite directions.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Device
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class DeviceDeviceNameSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var type: String? = null,
  var _type: Element? = null,
) {
  /**
   * Both name and type must be present: a null `type`, or a null result from String.of, throws
   * NullPointerException. Null extension lists become empty lists.
   */
  fun toModel(): Device.DeviceName =
    Device.DeviceName(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      name = dev.ohs.fhir.model.r4.String.of(name, _name)!!,
      type = Enumeration.of(Device.DeviceNameType.fromCode(type!!), _type),
    )

  companion object {
    // Empty extension lists become null rather than empty lists. The type enum is stored as its
    // code string.
    fun fromModel(model: Device.DeviceName): DeviceDeviceNameSurrogate =
      DeviceDeviceNameSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        name = model.name.value,
        _name = model.name.toElement(),
        type = model.type.value?.code,
        _type = model.type.toElement(),
      )
  }
}
