/*
 * Converts a FHIR R4 test script metadata link between its serialized shape and the model class.
 * Each primitive is split into a raw value field and an underscore-prefixed Element. toModel joins
 * each pair back through Uri.of and String.of, and fromModel splits them again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.TestScript
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TestScriptMetadataLinkSurrogate (
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class)Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class)Extension>? = null,
    var url: String? = null,
    var _url: Element? = null,
    var description: String? = null,
    var _description: Element? = null,
) {

    fun toModel(): TestScript.Metadata.Link {
        return TestScript.Metadata.Link(
            id=id,
            extension=extension ?: listOf(),
            modifierExtension=modifierExtension ?: listOf(),
            url=Uri.of(url,_url)!!,
            description=dev.ohs.fhir.model.r4.String.of(description,_description),
        )
    }

    companion object {
        fun fromModel(model: TestScript.Metadata.Link): TestScriptMetadataLinkSurrogate {
            return TestScriptMetadataLinkSurrogate(
                id=model.id,
                extension=model.extension.ifEmpty { null },
                modifierExtension=model.modifierExtension.ifEmpty { null },
                url=model.url.value,
                _url=model.url.toElement(),
                description=model.description?.value,
                _description=model.description?.toElement(),
            )
        }
    }
}
