/*
 * Converts a device definition's UDI market distribution between the model type and a flat
 * serializable form for kotlinx.serialization. In the flat form, subJurisdiction is split into a
 * plain string value and a separate Element. toModel rebuilds the model from that form, and
 * fromModel splits the model back into it.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DeviceDefinition
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class DeviceDefinitionUdiDeviceIdentifierMarketDistributionSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = PeriodSerializer::class) var marketPeriod: Period,
    var subJurisdiction: String? = null,
    var _subJurisdiction: Element? = null,
) {
  /**
   * Null extension lists become empty lists. Uri.of recombines the value with its Element, and the
   * !! throws a NullPointerException if Uri.of returns null.
   */
  fun toModel() =
      DeviceDefinition.UdiDeviceIdentifier.MarketDistribution(
          id = id,
          extension = extension.orEmpty(),
          modifierExtension = modifierExtension.orEmpty(),
          marketPeriod = marketPeriod,
          subJurisdiction =
              Uri.of(
                  value = subJurisdiction,
                  element = _subJurisdiction,
              )!!,
      )

  internal companion object {
    // Empty extension lists are stored as null, which mirrors orEmpty in toModel.
    fun fromModel(model: DeviceDefinition.UdiDeviceIdentifier.MarketDistribution) =
        DeviceDefinitionUdiDeviceIdentifierMarketDistributionSurrogate(
            id = model.id,
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            marketPeriod = model.marketPeriod,
            subJurisdiction = model.subJurisdiction.value,
            _subJurisdiction = model.subJurisdiction.toElement(),
        )
  }
}
