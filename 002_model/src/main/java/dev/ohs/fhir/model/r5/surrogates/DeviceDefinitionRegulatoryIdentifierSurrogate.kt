/*
 * Converts a device definition's regulatory identifier between the model class and a flat
 * serializable form, in both directions. Each primitive field is stored as a raw value plus an
 * underscore-prefixed Element. The companion's fromModel flattens a model into this form for
 * serialization, and toModel rebuilds the model after deserialization.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DeviceDefinition
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * The underscore fields hold the Element part of the primitive with the same name. For example,
 * _issuer goes with issuer.
 */
@Serializable
internal data class DeviceDefinitionRegulatoryIdentifierSurrogate(var id: String? = null, var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null, var type: String? = null, var _type: Element? = null,
    var deviceIdentifier: String? = null, var _deviceIdentifier: Element? = null, var issuer: String? = null,
    var _issuer: Element? = null, var jurisdiction: String? = null, var _jurisdiction: Element? = null
) {
    fun toModel(): DeviceDefinition.RegulatoryIdentifier {
        // Null extension lists become empty lists. type must be non-null, because the !! throws if
        // it is missing before fromCode runs.
        return DeviceDefinition.RegulatoryIdentifier(id, extension ?: listOf(), modifierExtension ?: listOf(),
            Enumeration.of(DeviceDefinition.DeviceDefinitionRegulatoryIdentifierType.fromCode(type!!), _type),
            dev.ohs.fhir.model.r5.String.of(deviceIdentifier, _deviceIdentifier)!!, Uri.of(issuer, _issuer)!!, Uri.of(jurisdiction, _jurisdiction)!!)
    }

    companion object {
        fun fromModel(model: DeviceDefinition.RegulatoryIdentifier): DeviceDefinitionRegulatoryIdentifierSurrogate {
            // Empty extension lists are stored as null, and the enumeration is kept only as its
            // code string.
            return DeviceDefinitionRegulatoryIdentifierSurrogate(model.id, model.extension.takeIf { it.isNotEmpty() },
                model.modifierExtension.takeIf { it.isNotEmpty() }, model.type.value?.code, model.type.toElement(),
                model.deviceIdentifier.value, model.deviceIdentifier.toElement(), model.issuer.value,
                model.issuer.toElement(), model.jurisdiction.value, model.jurisdiction.toElement())
        }
    }
}
