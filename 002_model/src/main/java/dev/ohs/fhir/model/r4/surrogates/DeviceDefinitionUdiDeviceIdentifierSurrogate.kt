/*
 * Converts a device definition's UDI device identifier between its serializable form and the model
 * class. The serializable form stores each primitive as a plain value plus an underscore-prefixed
 * Element; toModel merges each pair into one typed value, and fromModel splits them back apart.
 * Extension lists are null here and never null in the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.DeviceDefinition
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Constructor parameter order matters, because fromModel builds this class with positional
 * arguments.
 */
@Serializable
public data class DeviceDefinitionUdiDeviceIdentifierSurrogate(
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
  public fun toModel(): DeviceDefinition.UdiDeviceIdentifier {
    val m_id: String? = id
    // A missing list becomes an empty list, so model code never sees null extensions.
    val m_extension: List<Extension> = extension ?: emptyList()
  val m_modifierExtension: List<Extension> = modifierExtension ?: emptyList()
    // The !! throws if of returns null, so these three fields are treated as required when
    // converting.
    val m_deviceIdentifier: dev.ohs.fhir.model.r4.String =
        dev.ohs.fhir.model.r4.String.of(deviceIdentifier, _deviceIdentifier)!!
    val m_issuer: Uri = Uri.of(issuer, _issuer)!!
    val m_jurisdiction: Uri = Uri.of(jurisdiction, _jurisdiction)!!
    // Arguments are positional and must follow the model constructor's parameter order.
    return DeviceDefinition.UdiDeviceIdentifier(m_id, m_extension, m_modifierExtension,
        m_deviceIdentifier, m_issuer, m_jurisdiction)
  }

  public companion object {
    public fun fromModel(model: DeviceDefinition.UdiDeviceIdentifier):
        DeviceDefinitionUdiDeviceIdentifierSurrogate {
      val m_id: String? = model.id
      // takeIf turns an empty list into null, so toModel's emptyList fallback restores the same
      // value on the way back.
      val m_extension: List<Extension>? = model.extension.takeIf { it.isNotEmpty() }
  val m_modifierExtension: List<Extension>? = model.modifierExtension.takeIf { it.isNotEmpty() }
      val m_deviceIdentifier: String? = model.deviceIdentifier.value
      val m__deviceIdentifier: Element? = model.deviceIdentifier.toElement()
      val m_issuer: String? = model.issuer.value
      val m__issuer: Element? = model.issuer.toElement()
      val m_jurisdiction: String? = model.jurisdiction.value
      val m__jurisdiction: Element? = model.jurisdiction.toElement()
      return DeviceDefinitionUdiDeviceIdentifierSurrogate(m_id, m_extension, m_modifierExtension,
          m_deviceIdentifier, m__deviceIdentifier, m_issuer, m__issuer, m_jurisdiction,
          m__jurisdiction)
    }
  }
}
