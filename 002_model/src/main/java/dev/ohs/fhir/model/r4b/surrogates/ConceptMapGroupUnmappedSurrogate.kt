/*
 * Converts a ConceptMap group's unmapped entry between the domain model and a flat serializable
 * form in which each primitive is split into a raw value and an underscore-prefixed Element
 * carrying that value's id and extensions. toModel rebuilds the model from a decoded surrogate,
 * and fromModel in the companion flattens a model before encoding. Lists map between null here and
 * empty in the model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.ConceptMap.ConceptMapGroupUnmappedMode
import dev.ohs.fhir.model.r4b.ConceptMap.Group.Unmapped
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Each value field pairs with its underscore field, such as code with _code, and the two are
 * recombined into a single typed primitive.
 */
@Serializable
data class ConceptMapGroupUnmappedSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var mode: String? = null,
    var _mode: Element? = null,
    var code: String? = null,
    var _code: Element? = null,
    var display: String? = null,
    var _display: Element? = null,
    var url: String? = null,
    var _url: Element? = null,
) {
    /**
     * mode is required: a null mode throws at mode!!, while code, display and url may be null.
     */
    fun toModel(): Unmapped =
        Unmapped(
            id = id,
            extension = extension.orEmpty(),
            modifierExtension = modifierExtension.orEmpty(),
            mode =
                Enumeration.of(
                    ConceptMapGroupUnmappedMode.fromCode(mode!!),
                    _mode,
                ),
            code = Code.of(code, _code),
            display = dev.ohs.fhir.model.r4b.String.of(display, _display),
            url = Canonical.of(url, _url),
        )

    companion object {
        // The model's mode is never null, but its value may be, giving a null mode string; empty
        // extension lists become null so those fields keep their default.
        fun fromModel(model: Unmapped): ConceptMapGroupUnmappedSurrogate =
            ConceptMapGroupUnmappedSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                mode = model.mode.value?.code,
                _mode = model.mode.toElement(),
                code = model.code?.value,
                _code = model.code?.toElement(),
                display = model.display?.value,
                _display = model.display?.toElement(),
                url = model.url?.value,
                _url = model.url?.toElement(),
            )
    }
}
