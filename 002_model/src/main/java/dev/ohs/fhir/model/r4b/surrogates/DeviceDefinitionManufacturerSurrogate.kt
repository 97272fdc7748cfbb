/*
 * Converts a device definition's manufacturer choice to and from a flat serializable shape that
 * keeps the string variant's value and its element in separate fields beside a reference field.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.DeviceDefinition
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Reference
import kotlinx.serialization.Serializable

@Serializable
internal data class DeviceDefinitionManufacturerSurrogate(
  var manufacturerString: String? = null,
  var _manufacturerString: Element? = null,
  var manufacturerReference: Reference? = null,
) {
  fun toModel(): DeviceDefinition.Manufacturer {
    // The double bang throws a NullPointerException if from returns null for these inputs.
    return DeviceDefinition.Manufacturer.from(
      dev.ohs.fhir.model
        .r4b
        .String
        .of(
          manufacturerString,
          _manufacturerString,
        ),
      manufacturerReference,
    )!!
  }

  companion object {
    fun fromModel(
      model: DeviceDefinition.Manufacturer,
    ): DeviceDefinitionManufacturerSurrogate {
      return DeviceDefinitionManufacturerSurrogate(
        manufacturerString = model.asString()?.value?.value,
        _manufacturerString = model.asString()?.value?.toElement(),
        manufacturerReference = model.asReference()?.value,
      )
    }
  }
}
