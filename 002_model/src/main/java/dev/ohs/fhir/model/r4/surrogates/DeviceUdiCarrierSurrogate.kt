package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Base64Binary
import dev.ohs.fhir.model.r4.Device
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.String as R4String
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Unique device identifier (UDI) assigned to device label or package.  Note that the Device may
 * include multiple UDIs (e.g. DI for Basic, and one for the model, and for the package).
 */
@Serializable
data class DeviceUdiCarrierSurrogate(
  var id: kotlin.String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  /**
   * The device identifier (DI) is a mandatory, fixed portion of a UDI that identifies the labeler
   * and the specific version or model of a device.
   */
  var deviceIdentifier: kotlin.String? = null,
  var _deviceIdentifier: Element? = null,
  /**
   * Organization that is charged with issuing UDIs for devices.  For example, the US FDA issuers
   * include : 1) GS1: http://hl7.org/fhir/NamingSystem/gs1-di, 2)
   * HIBCC: http://hl7.org/fhir/NamingSystem/hibcc-dI, 3) ICCBBA for blood containers:
   * http://hl7.org/fhir/NamingSystem/iccbba-blood-di, 4) ICCBA for other devices:
   * http://hl7.org/fhir/NamingSystem/iccbba-other-di.
   */
  var issuer: kotlin.String? = null,
  var _issuer: Element? = null,
  /**
   * The identity of the authoritative source for UDI generation within a  jurisdiction.  All UDIs
   * are globally unique within a single namespace with the appropriate repository uri as the
   * system.  For example,  UDIs of devices managed in the U.S. by the  FDA, the value is
   * http://hl7.org/fhir/NamingSystem/fda-udi.
   */
  var jurisdiction: kotlin.String? = null,
  var _jurisdiction: Element? = null,
  /**
   * The full UDI carrier of the Automatic Identification and Data Capture (AIDC) technology
   * representation of the barcode string as printed on the packaging of the device - e.g., a
   * barcode or RFID.   Because of limitations on character sets in XML and the need to round-trip
   * JSON data through XML, AIDC Formats *SHALL* be base64 encoded.
   */
  var carrierAIDC: kotlin.String? = null,
  var _carrierAIDC: Element? = null,
  /**
   * The full UDI carrier as the human readable form (HRF) representation of the barcode string as
   * printed on the packaging of the device.
   */
  var carrierHRF: kotlin.String? = null,
  var _carrierHRF: Element? = null,
  /**
   * A coded entry to indicate how the data was entered.
   */
  var entryType: kotlin.String? = null,
  var _entryType: Element? = null,
) {
  /**
   * Rebuilds the model from the JSON shape, where each primitive is split into a value field and
   * an underscore-prefixed Element holding its id and extensions. Missing extension lists become
   * empty lists, so the model never sees null there. Only entryType guards on its value: if the
   * code is null, no Enumeration is built and any _entryType Element is dropped, while the other
   * fields pass both parts to of() whatever their nullity.
   */
  fun toModel(): Device.UdiCarrier {
    // Device.UDIEntryType.fromCode decides what happens to an unrecognised entryType code; this
    // method adds no handling of its own.
    return Device.UdiCarrier(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      deviceIdentifier = R4String.of(deviceIdentifier, _deviceIdentifier),
      issuer = Uri.of(issuer, _issuer),
      jurisdiction = Uri.of(jurisdiction, _jurisdiction),
      carrierAIDC = Base64Binary.of(carrierAIDC, _carrierAIDC),
      carrierHRF = R4String.of(carrierHRF, _carrierHRF),
      entryType = entryType?.let { Enumeration.of(Device.UDIEntryType.fromCode(it), _entryType) },
    )
  }

  /**
   * fromModel sits here so that a serializer can build a surrogate without first holding an
   * instance.
   */
  companion object {
    /**
     * Inverse of toModel. Empty extension lists are written as null so they are left out of the
     * JSON, and an empty list read back becomes empty again, keeping the round trip stable. Each
     * primitive is split into its value and its toElement() part, so a primitive that carries only
     * an id or extensions still keeps them.
     */
    fun fromModel(model: Device.UdiCarrier): DeviceUdiCarrierSurrogate {
      return DeviceUdiCarrierSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        deviceIdentifier = model.deviceIdentifier?.value,
        _deviceIdentifier = model.deviceIdentifier?.toElement(),
        issuer = model.issuer?.value,
        _issuer = model.issuer?.toElement(),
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
