/*
 * Converts a DeviceDefinition device name between the model type and a flat serializable form that
 * keeps each primitive's value and its element metadata in separate fields, such as name and
 * _name; toModel rebuilds the model and fromModel flattens it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.DeviceDefinition
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class DeviceDefinitionDeviceNameSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var type: String? = null,
  var _type: Element? = null,
) {
  /**
   * Throws NullPointerException if type is null or if String.of yields null for name and _name;
   * null extension lists become empty lists.
   */
  fun toModel() =
    DeviceDefinition.DeviceName(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      name = dev.ohs.fhir.model.r4b.String.of(name, _name)!!,
      type =
        Enumeration.of(
          DeviceDefinition.DeviceNameType.fromCode(type!!),
          _type,
        ),
    )

  companion object {
    // Empty extension lists become null here, and toModel turns them back into empty lists.
    fun fromModel(model: DeviceDefinition.DeviceName) =
      DeviceDefinitionDeviceNameSurrogate(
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
