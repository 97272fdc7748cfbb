/*
 * Converts a TestScript destination between its model form and a flat serializable form, in which
 * each primitive is split into a raw value and its element data. fromModel splits the model's
 * index and url into value and element properties, and toModel recombines them. Missing extension
 * lists are restored as empty lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Integer
import dev.ohs.fhir.model.r5.TestScript
import dev.ohs.fhir.model.r5.Url
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Serialized form of [TestScript.Destination]; primitive values and their
 * element data (`_index`, `_url`) are kept as separate properties.
 */
@Serializable
internal data class TestScriptDestinationSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var index: Int? = null,
    var _index: Element? = null,
    @Serializable(with = CodingSerializer::class)
    var profile: Coding,
    var url: String? = null,
    var _url: Element? = null,
) {

    /**
     * Index is required, so a null result from Integer.of makes the !! throw. A null url stays
     * null.
     */
    fun toModel(): TestScript.Destination =
        TestScript.Destination(
            id = id,
            extension = extension.orEmpty(),
            modifierExtension = modifierExtension.orEmpty(),
            index = Integer.of(index, _index)!!,
            profile = profile,
            url = Url.of(url, _url),
        )

    companion object {

        // Empty extension lists become null, the inverse of orEmpty in toModel, so they round-trip
        // as empty. A null url leaves both url and _url null.
        fun fromModel(model: TestScript.Destination): TestScriptDestinationSurrogate =
            TestScriptDestinationSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                index = model.index.value,
                _index = model.index.toElement(),
                profile = model.profile,
                url = model.url?.value,
                _url = model.url?.toElement(),
            )
    }
}
