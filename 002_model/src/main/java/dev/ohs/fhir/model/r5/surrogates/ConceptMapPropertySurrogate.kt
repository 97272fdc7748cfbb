/*
 * Turns a ConceptMap.Property into a flat kotlinx-serializable record and back. Each primitive is
 * split into a plain value field and an underscore-prefixed Element field that holds the rest of
 * that primitive. fromModel splits each pair and toModel joins them again. Empty extension lists
 * become null on output, and null lists become empty on input.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.ConceptMap
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any of them may be absent when decoding; toModel decides which
 * ones are required.
 */
@Serializable
data class ConceptMapPropertySurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var code: String? = null,
    var _code: Element? = null,
    var uri: String? = null,
    var _uri: Element? = null,
    var description: String? = null,
    var _description: Element? = null,
    var type: String? = null,
    var _type: Element? = null,
    var system: String? = null,
    var _system: Element? = null,
) {

    companion object {
        /**
         * Code and type are read without null checks, while uri, description and system are
         * optional; type is stored as its enum's code string.
         */
        fun fromModel(model: ConceptMap.Property): ConceptMapPropertySurrogate {
            return ConceptMapPropertySurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                code = model.code.value,
                _code = model.code.toElement(),
                uri = model.uri?.value,
                _uri = model.uri?.toElement(),
                description = model.description?.value,
                _description = model.description?.toElement(),
                type = model.type.value?.code,
                _type = model.type.toElement(),
                system = model.system?.value,
                _system = model.system?.toElement()
            )
        }
    }

    fun toModel(): ConceptMap.Property {
        // Throws if Code.of yields null or if type is null, since both are asserted non-null here.
        return ConceptMap.Property(
            id = id,
            extension = extension ?: listOf(),
            modifierExtension = modifierExtension ?: listOf(),
            code = Code.of(code, _code)!!,
            uri = Uri.of(uri, _uri),
            description = dev.ohs.fhir.model.r5.String.of(description, _description),
            type = Enumeration.of(ConceptMap.ConceptMapPropertyType.fromCode(type!!), _type),
            system = Canonical.of(system, _system),
        )
    }
}
