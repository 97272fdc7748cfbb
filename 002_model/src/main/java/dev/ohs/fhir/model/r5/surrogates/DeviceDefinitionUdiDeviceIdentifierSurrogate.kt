/*
 * Converts a DeviceDefinition UDI device identifier between its model class and a flat
 * serializable form. Each primitive field is stored as a raw value plus an underscore-prefixed
 * Element. fromModel flattens a model into this form, and toModel rebuilds the model from it.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DeviceDefinition
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.String
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.DeviceDefinitionUdiDeviceIdentifierMarketDistributionSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any key can be missing when the object is decoded.
 */
@Serializable
data class DeviceDefinitionUdiDeviceIdentifierSurrogate(
  var id: kotlin.String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var deviceIdentifier: kotlin.String? = null,
  var _deviceIdentifier: Element? = null,
  var issuer: kotlin.String? = null,
  var _issuer: Element? = null,
  var jurisdiction: kotlin.String? = null,
  var _jurisdiction: Element? = null,
  var marketDistribution: List<@Serializable(with = DeviceDefinitionUdiDeviceIdentifierMarketDistributionSerializer::class) DeviceDefinition.UdiDeviceIdentifier.MarketDistribution>? = null,
) {
  /**
   * Null lists become empty lists. deviceIdentifier, issuer and jurisdiction are required: if of
   * returns null for a value and Element pair, the !! throws NullPointerException and conversion
   * fails.
   */
  fun toModel(): DeviceDefinition.UdiDeviceIdentifier = DeviceDefinition.UdiDeviceIdentifier(id =
      id, extension = extension ?: emptyList(), modifierExtension = modifierExtension ?:
      emptyList(), deviceIdentifier = String.of(deviceIdentifier, _deviceIdentifier)!!, issuer =
      Uri.of(issuer, _issuer)!!, jurisdiction = Uri.of(jurisdiction, _jurisdiction)!!,
      marketDistribution = marketDistribution ?: emptyList())

  companion object {
    // Empty lists are stored as null, which toModel turns back into empty lists, so a model with
    // no extensions round-trips unchanged.
    fun fromModel(model: DeviceDefinition.UdiDeviceIdentifier): DeviceDefinitionUdiDeviceIdentifierSurrogate = DeviceDefinitionUdiDeviceIdentifierSurrogate(id = model.id, extension = model.extension.ifEmpty { null }, modifierExtension = model.modifierExtension.ifEmpty { null }, deviceIdentifier = model.deviceIdentifier.value, _deviceIdentifier = model.deviceIdentifier.toElement(), issuer = model.issuer.value, _issuer = model.issuer.toElement(), jurisdiction = model.jurisdiction.value, _jurisdiction = model.jurisdiction.toElement(), marketDistribution = model.marketDistribution.ifEmpty { null })
  }
}
