/*
 * Serialization surrogate for StructureMap.Structure that flattens each primitive into a raw value
 * plus an underscore-prefixed Element field. fromModel builds it from the model before encoding,
 * and toModel rebuilds the model after decoding.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.StructureMap
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class StructureMapStructureSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var url: String? = null,
    var _url: Element? = null,
    var mode: String? = null,
    var _mode: Element? = null,
    var alias: String? = null,
    var _alias: Element? = null,
    var documentation: String? = null,
    var _documentation: Element? = null,
) {
    /**
     * Missing extension lists become empty lists. A missing mode code makes mode!! throw, and url
     * requires Canonical.of to return non-null. The mode code is resolved through
     * StructureMapModelMode.fromCode.
     */
    fun toModel() = StructureMap.Structure(
        id = id,
        extension = extension ?: emptyList(),
        modifierExtension = modifierExtension ?: emptyList(),
        url = Canonical.of(url, _url)!!,
        mode = Enumeration.of(StructureMap.StructureMapModelMode.fromCode(mode!!), _mode),
        alias = dev.ohs.fhir.model.r4b.String.of(alias, _alias),
        documentation = dev.ohs.fhir.model.r4b.String.of(documentation, _documentation),
    )

    companion object {
        // Empty extension lists map to null, which toModel turns back into empty lists, so a round
        // trip keeps them empty. A missing alias or documentation leaves both its value and its
        // Element null.
        fun fromModel(model: StructureMap.Structure) = StructureMapStructureSurrogate(
            id = model.id,
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
            url = model.url.value,
            _url = model.url.toElement(),
            mode = model.mode.value?.code,
            _mode = model.mode.toElement(),
            alias = model.alias?.value,
            _alias = model.alias?.toElement(),
            documentation = model.documentation?.value,
            _documentation = model.documentation?.toElement(),
        )
    }
}
