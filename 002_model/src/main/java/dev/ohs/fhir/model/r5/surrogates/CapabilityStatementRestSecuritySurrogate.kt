/*
 * Converts CapabilityStatement.Rest.Security to and from a flat serializable form. Each primitive
 * (cors, description) is split into a plain value field and an underscore-prefixed Element field,
 * as in FHIR JSON. fromModel turns empty lists into null, and toModel turns null lists back into
 * empty ones, so a round trip keeps list contents.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CapabilityStatement
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import kotlinx.serialization.Serializable

@Serializable
public data class CapabilityStatementRestSecuritySurrogate(
    public var id: String? = null,
    public var extension: List<Extension>? = null,
    public var modifierExtension: List<Extension>? = null,
    public var cors: Boolean? = null,
    public var _cors: Element? = null,
    public var service: List<CodeableConcept>? = null,
    public var description: String? = null,
    public var _description: Element? = null,
) {
    public companion object {
        /**
         * For example, a Security with no extensions and cors true gives extension = null, cors =
         * true and _cors = cors.toElement(); a null cors leaves both fields null.
         */
        public fun fromModel(model: CapabilityStatement.Rest.Security): CapabilityStatementRestSecuritySurrogate {
            return CapabilityStatementRestSecuritySurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                cors = model.cors?.value,
                _cors = model.cors?.toElement(),
                service = model.service.takeIf { it.isNotEmpty() },
                description = model.description?.value,
                _description = model.description?.toElement(),
            )
        }
    }

    /**
     * This reverses fromModel: each primitive is rebuilt by its of factory from the value and its
     * underscore element together.
     */
    public fun toModel(): CapabilityStatement.Rest.Security {
        return CapabilityStatement.Rest.Security(
            id = id,
            extension = extension.orEmpty(),
            modifierExtension = modifierExtension.orEmpty(),
            cors = dev.ohs.fhir.model.r5.Boolean.of(
                value = cors,
                element = _cors,
            ),
            service = service.orEmpty(),
            description = Markdown.of(
                value = description,
                element = _description,
            ),
        )
    }
}
