/*
 * Maps a Device.UdiCarrier to and from a flat serializable form and back. Each primitive field is
 * split into a raw value and an underscore-prefixed Element holder. fromModel does the splitting,
 * and toModel rejoins each pair through the matching type's Companion.of. Extension lists use null
 * for empty on the surrogate side and an empty list on the model side.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Base64Binary
import dev.ohs.fhir.model.r5.Device
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class DeviceUdiCarrierSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var deviceIdentifier: String? = null,
  var _deviceIdentifier: Element? = null,
  var issuer: String? = null,
  var _issuer: Element? = null,
  var jurisdiction: String? = null,
  var _jurisdiction: Element? = null,
  var carrierAIDC: String? = null,
  var _carrierAIDC: Element? = null,
  var carrierHRF: String? = null,
  var _carrierHRF: Element? = null,
  var entryType: String? = null,
  var _entryType: Element? = null,
) {
  /**
   * Rebuilds the model from each value and Element pair. For deviceIdentifier and issuer, the !!
   * makes this throw whenever of returns null, so those two must be present. The other four fields
   * may stay null. For entryType, _entryType is read only when an entryType code exists; if
   * entryType is null, the field is null and _entryType is ignored.
   */
  fun toModel(): Device.UdiCarrier {
    return Device.UdiCarrier(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      deviceIdentifier =
        dev.ohs.fhir.model.r5.String.Companion.of(deviceIdentifier, _deviceIdentifier)!!,
      issuer = Uri.Companion.of(issuer, _issuer)!!,
      jurisdiction = Uri.Companion.of(jurisdiction, _jurisdiction),
      carrierAIDC = Base64Binary.Companion.of(carrierAIDC, _carrierAIDC),
      carrierHRF = dev.ohs.fhir.model.r5.String.Companion.of(carrierHRF, _carrierHRF),
      entryType =
        entryType?.let { Device.UDIEntryType.fromCode(it).let { Enumeration.Companion.of(it, _entryType) } },
    )
  }

  companion object {
    /**
     * Flattens a model into value and Element pairs. entryType is reduced to its code string,
     * which toModel maps back through fromCode. Empty extension lists become null here, and
     * orEmpty in toModel turns them back into empty lists.
     */
    fun fromModel(model: Device.UdiCarrier): DeviceUdiCarrierSurrogate {
      return DeviceUdiCarrierSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        deviceIdentifier = model.deviceIdentifier.value,
        _deviceIdentifier = model.deviceIdentifier.toElement(),
        issuer = model.issuer.value,
        _issuer = model.issuer.toElement(),
        jurisdiction = model.jurisdiction?.value,
        _jurisdiction = model.jurisdiction?.toElement(),
        carrierAIDC = model.carrierAIDC?.value,
        _carrierAIDC = model.carrierAIDC?.toElement(),
        carrierHRF = model.carrierHRF?.value,
        _carrierHRF = model.carrierHRF?.toElement(),
        entryType = model.entryType?.value?.code,
        _entryType = model.entryType?.toElement(),
      )
    }
  }
}
