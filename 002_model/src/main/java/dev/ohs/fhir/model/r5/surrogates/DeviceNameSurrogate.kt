/*
 * Converts a device name between the Device.Name model and a flat serializable form in which each
 * primitive field is split into a plain value and an underscore-prefixed Element holding its
 * metadata. fromModel flattens a model for encoding, and toModel rebuilds the model after
 * decoding.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Device
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class DeviceNameSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var value: String? = null,
  var _value: Element? = null,
  var type: String? = null,
  var _type: Element? = null,
  var display: Boolean? = null,
  var _display: Element? = null,
) {
  companion object {
    /**
     * Empty extension lists are stored as null, and type keeps only the enum's code string.
     */
    fun fromModel(model: Device.Name) =
      DeviceNameSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        value = model.value.value,
        _value = model.value.toElement(),
        type = model.type.value?.code,
        _type = model.type.toElement(),
        display = model.display?.value,
        _display = model.display?.toElement(),
      )
  }

  /**
   * Throws NullPointerException when type is missing or when String.of returns null for value.
   */
  fun toModel() =
    Device.Name(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      value = dev.ohs.fhir.model.r5.String.of(value, _value)!!,
      type = Enumeration.of(Device.DeviceNameType.fromCode(type!!), _type),
      display = dev.ohs.fhir.model.r5.Boolean.of(display, _display),
    )
}
