/*
 * Converts a device definition's UDI device identifier between its model class and a flat
 * serializable form, where each primitive is split into a value field and an underscore-prefixed
 * Element field. toModel merges each pair back into one primitive, and fromModel splits them apart
 * again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.DeviceDefinition
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class DeviceDefinitionUdiDeviceIdentifierSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var deviceIdentifier: String? = null,
  var _deviceIdentifier: Element? = null,
  var issuer: String? = null,
  var _issuer: Element? = null,
  var jurisdiction: String? = null,
  var _jurisdiction: Element? = null,
) {
  /**
   * Absent extension lists become empty lists. The `!!` throws if `of` yields null for either half
   * of a pair, so all three primitives are required.
   */
  fun toModel(): DeviceDefinition.UdiDeviceIdentifier {
    return DeviceDefinition.UdiDeviceIdentifier(
      id = this.id,
      extension = this.extension ?: listOf(),
      modifierExtension = this.modifierExtension ?: listOf(),
      deviceIdentifier =
        dev.ohs.fhir.model.r4b.String.of(
          this.deviceIdentifier,
          this._deviceIdentifier,
        )!!,
      issuer = Uri.of(this.issuer, this._issuer)!!,
      jurisdiction = Uri.of(this.jurisdiction, this._jurisdiction)!!,
    )
  }

  companion object {
    fun fromModel(
      model: DeviceDefinition.UdiDeviceIdentifier,
    ): DeviceDefinitionUdiDeviceIdentifierSurrogate {
      // takeIf turns empty extension lists into null, matching the constructor default. Each
      // primitive contributes its value and `toElement()` separately.
      return DeviceDefinitionUdiDeviceIdentifierSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        deviceIdentifier = model.deviceIdentifier.value,
        _deviceIdentifier = model.deviceIdentifier.toElement(),
        issuer = model.issuer.value,
        _issuer = model.issuer.toElement(),
        jurisdiction = model.jurisdiction.value,
        _jurisdiction = model.jurisdiction.toElement(),
      )
    }
  }
}
