/*
 * Converts between Device.Specialization and a flat form that kotlinx.serialization can encode,
 * with toModel and fromModel as inverse steps.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Device
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * systemType has no default value, so decoding fails unless it is present.
 */
@Serializable
internal data class DeviceSpecializationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var systemType: CodeableConcept,
  var version: String? = null,
  var _version: Element? = null,
) {
  /**
   * Absent extension lists become empty lists, and String.of rebuilds the primitive version from
   * its raw value and its separate _version Element.
   */
  fun toModel(): Device.Specialization {
    return Device.Specialization(
      id = id,
      `extension` = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      systemType = systemType,
      version = dev.ohs.fhir.model.r4b.String.of(version, _version),
    )
  }

  companion object {
    /**
     * Empty extension lists are stored as null, matching their default, and version is split into
     * its raw value and its element part; a null version leaves both null.
     */
    fun fromModel(model: Device.Specialization): DeviceSpecializationSurrogate {
      return DeviceSpecializationSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        systemType = model.systemType,
        version = model.version?.value,
        _version = model.version?.toElement(),
      )
    }
  }
}
