/*
 * Maps a Device UDI carrier between its model type and a flat serializable form. Each primitive
 * field is split into a plain value and an underscore-prefixed Element beside it. toModel rejoins
 * each pair through the matching type's of factory, and fromModel splits them apart again.
 * Extension lists are carried as null when empty and come back as empty lists.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Base64Binary
import dev.ohs.fhir.model.r4b.Device
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable
import dev.ohs.fhir.model.r4b.String as StringR4b

/**
 * Every property defaults to null, so a decoded object may leave any field absent.
 */
@Serializable
public data class DeviceUdiCarrierSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var deviceIdentifier: String? = null,
  public var _deviceIdentifier: Element? = null,
  public var issuer: String? = null,
  public var _issuer: Element? = null,
  public var jurisdiction: String? = null,
  public var _jurisdiction: Element? = null,
  public var carrierAIDC: String? = null,
  public var _carrierAIDC: Element? = null,
  public var carrierHRF: String? = null,
  public var _carrierHRF: Element? = null,
  public var entryType: String? = null,
  public var _entryType: Element? = null,
) {
  /**
   * entryType is built only when its code string is present, so an _entryType Element with no code
   * is dropped. The code goes through Device.UDIEntryType.fromCode, and that function's handling
   * of unknown codes decides what happens on bad input.
   */
  public fun toModel(): Device.UdiCarrier = Device.UdiCarrier(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    deviceIdentifier = StringR4b.of(deviceIdentifier, _deviceIdentifier),
    issuer = Uri.of(issuer, _issuer),
    jurisdiction = Uri.of(jurisdiction, _jurisdiction),
    carrierAIDC = Base64Binary.of(carrierAIDC, _carrierAIDC),
    carrierHRF = StringR4b.of(carrierHRF, _carrierHRF),
    entryType = entryType?.let { code -> Enumeration.of(Device.UDIEntryType.fromCode(code), _entryType) },
  )

  public companion object {
    // Empty extension lists become null through takeIf, so an empty list is null here and an empty
    // list again after toModel. For entryType, only the enum value's code is kept.
    public fun fromModel(model: Device.UdiCarrier): DeviceUdiCarrierSurrogate = DeviceUdiCarrierSurrogate(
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
