/*
 * Converts a TestScript metadata link between its model form and a flat serializable form. In the
 * flat form each primitive is split into a raw value field and an underscore-prefixed Element
 * carrying that value's id and extensions. fromModel flattens a model for encoding, and toModel
 * rebuilds the model after decoding.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.TestScript
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TestScriptMetadataLinkSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var url: String? = null,
    var _url: Element? = null,
    var description: String? = null,
    var _description: Element? = null
) {

    /**
     * Absent extension lists become empty lists. The url value and its element are merged by
     * Uri.of, and the non-null assertion throws if that yields null. Description may be null.
     */
    fun toModel(): TestScript.Metadata.Link {
        return TestScript.Metadata.Link(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            url = Uri.of(value = url, element = _url)!!,
            description = dev.ohs.fhir.model.r4b.String.of(value = description, element = _description)
        )
    }

    companion object {
        /**
         * model.url is read without a null check. When description is null, both description and
         * _description stay null.
         */
        fun fromModel(model: TestScript.Metadata.Link): TestScriptMetadataLinkSurrogate {
            return TestScriptMetadataLinkSurrogate(
                id = model.id,
                // Empty lists are stored as null so they are left out of the output.
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                url = model.url.value,
                _url = model.url.toElement(),
                description = model.description?.value,
                _description = model.description?.toElement()
            )
        }
    }
}
