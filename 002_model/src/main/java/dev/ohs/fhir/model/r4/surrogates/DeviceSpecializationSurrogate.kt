/*
 * Converts a device specialization between its model type and a flat serializable form, where the
 * version primitive is split into a plain value and a separate Element. toModel joins the two
 * parts back into one String; fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Device
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import kotlinx.serialization.Serializable

/**
 * systemType has no default value, so decoding fails when that field is absent.
 */
@Serializable
data class DeviceSpecializationSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  // Required element
  public var systemType: CodeableConcept,
  public var version: String? = null,
  public var _version: Element? = null,
) {
  /**
   * Missing extension lists become empty lists here.
   */
  fun toModel(): Device.Specialization =
    Device.Specialization(
      id,
      extension ?: listOf(),
      modifierExtension ?: listOf(),
      systemType,
      dev.ohs.fhir.model.r4.String.of(
        version,
        _version,
      ),
    )

  /**
   * When the model has no version, both version fields are set to null by the safe calls.
   */
  companion object {
    // Empty extension lists are stored as null so they are left out when encoding.
    fun fromModel(model: Device.Specialization): DeviceSpecializationSurrogate =
      DeviceSpecializationSurrogate(
        model.id,
        model.extension?.ifEmpty { null },
        model.modifierExtension?.ifEmpty { null },
        model.systemType,
        model.version?.value,
        model.version?.toElement(),
      )
  }
}
