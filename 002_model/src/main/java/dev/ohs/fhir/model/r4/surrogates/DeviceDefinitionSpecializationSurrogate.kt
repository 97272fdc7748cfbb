/*
 * Converts DeviceDefinition.Specialization to and from a flat serializable form in which each
 * string field is held as a raw value plus an underscore-prefixed Element, and toModel and
 * fromModel undo each other.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.DeviceDefinition
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.String as R4String
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class DeviceDefinitionSpecializationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var systemType: String? = null,
  var _systemType: Element? = null,
  var version: String? = null,
  var _version: Element? = null,
) {
  fun toModel() =
    DeviceDefinition.Specialization(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      systemType = R4String.of(systemType, _systemType)!!,
      version = R4String.of(version, _version),
    )

  companion object {
    fun fromModel(model: DeviceDefinition.Specialization) =
      DeviceDefinitionSpecializationSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        systemType = model.systemType.value,
        _systemType = model.systemType.toElement(),
        version = model.version?.value,
        _version = model.version?.toElement(),
      )
  }
}
