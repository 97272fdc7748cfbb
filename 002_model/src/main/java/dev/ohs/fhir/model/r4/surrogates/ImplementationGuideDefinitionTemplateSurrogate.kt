/*
 * Converts an implementation guide definition template between its model type and a flat
 * serializable shape, where each primitive is split into a raw value field and an
 * underscore-prefixed Element. toModel rebuilds the model from that shape, and fromModel flattens
 * a model back into it.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.ImplementationGuide
import kotlinx.serialization.Serializable

@Serializable
internal data class ImplementationGuideDefinitionTemplateSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var code: String? = null,
    var _code: Element? = null,
    var source: String? = null,
    var _source: Element? = null,
    var scope: String? = null,
    var _scope: Element? = null
) {
    /**
     * Missing extension lists become empty lists. Code and source are required: if Code.of or
     * String.of returns null for them, the !! throws NullPointerException. Scope stays optional.
     */
    fun toModel(): ImplementationGuide.Definition.Template =
        ImplementationGuide.Definition.Template(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            code = Code.of(code, _code)!!,
            source = dev.ohs.fhir.model.r4.String.of(source, _source)!!,
            scope = dev.ohs.fhir.model.r4.String.of(scope, _scope),
        )

    companion object {
        // Empty extension lists become null, the reverse of toModel's null-to-empty step. An
        // absent scope leaves both scope fields null.
        fun fromModel(model: ImplementationGuide.Definition.Template): ImplementationGuideDefinitionTemplateSurrogate =
            ImplementationGuideDefinitionTemplateSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                code = model.code.value,
                _code = model.code.toElement(),
                source = model.source.value,
                _source = model.source.toElement(),
                scope = model.scope?.value,
                _scope = model.scope?.toElement(),
            )
    }
}
