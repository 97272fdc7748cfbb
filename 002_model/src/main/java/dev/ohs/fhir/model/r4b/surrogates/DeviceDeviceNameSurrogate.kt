/*
 * Mirrors Device.DeviceName in a flat serializable shape where each primitive's value and its
 * Element metadata sit in paired fields, such as name and _name. toModel rebuilds the model from
 * these fields, and fromModel splits a model back into them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Device
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class DeviceDeviceNameSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var type: String? = null,
  var _type: Element? = null,
) {
  /**
   * Absent extension lists become empty lists; type is required, so a null type throws at type!!,
   * and name throws if String.of returns null.
   */
  public fun toModel(): Device.DeviceName =
    Device.DeviceName(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      name = dev.ohs.fhir.model.r4b.String.of(value = name, element = _name)!!,
      type = Enumeration.of(Device.DeviceNameType.fromCode(type!!), _type),
    )

  public companion object {
    // Empty extension lists are stored as null, the reverse of toModel's defaulting; type keeps
    // only the enum's code string.
    public fun fromModel(model: Device.DeviceName): DeviceDeviceNameSurrogate =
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
