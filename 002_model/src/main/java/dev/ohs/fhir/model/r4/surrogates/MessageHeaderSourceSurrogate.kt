/*
 * Converts a message header source between its flat serializable form and the MessageHeader.Source
 * model. Each primitive is held as a plain value plus an underscore-named Element. toModel joins
 * each pair back into one model value, and fromModel splits it again. Lists that are empty in the
 * model are stored as null here and become empty again on the way back.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.ContactPoint
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MessageHeader
import dev.ohs.fhir.model.r4.Url
import dev.ohs.fhir.model.r4.serializers.ContactPointSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a missing key still decodes.
 */
@Serializable
data class MessageHeaderSourceSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    var name: String? = null,
    var _name: Element? = null,
    var software: String? = null,
    var _software: Element? = null,
    var version: String? = null,
    var _version: Element? = null,
    @Serializable(ContactPointSerializer::class) var contact: ContactPoint? = null,
    var endpoint: String? = null,
    var _endpoint: Element? = null,
) {
    /**
     * Uses the non-null assertion, so it throws NullPointerException whenever Url.of returns null
     * for endpoint.
     */
    fun toModel() =
        MessageHeader.Source(
            id = id,
            extension = extension.orEmpty(),
            modifierExtension = modifierExtension.orEmpty(),
            name = dev.ohs.fhir.model.r4.String.of(name, _name),
            software = dev.ohs.fhir.model.r4.String.of(software, _software),
            version = dev.ohs.fhir.model.r4.String.of(version, _version),
            contact = contact,
            endpoint = Url.of(endpoint, _endpoint)!!,
        )

    companion object {
        // Reads endpoint without a null check, because the model's endpoint is non-null, unlike
        // name, software and version.
        fun fromModel(model: MessageHeader.Source) =
            MessageHeaderSourceSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                name = model.name?.value,
                _name = model.name?.toElement(),
                software = model.software?.value,
                _software = model.software?.toElement(),
                version = model.version?.value,
                _version = model.version?.toElement(),
                contact = model.contact,
                endpoint = model.endpoint.value,
                _endpoint = model.endpoint.toElement(),
            )
    }
}
