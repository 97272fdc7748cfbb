/*
 * Converts a REST interaction entry between its JSON form, where each primitive is split into a
 * value field and an underscore-prefixed Element field, and the model type. toModel joins each
 * pair into one typed value, and fromModel splits them again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CapabilityStatement
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class CapabilityStatementRestInteractionSurrogate(
    public var id: String? = null,
    public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    public var code: String? = null,
    public var _code: Element? = null,
    public var documentation: String? = null,
    public var _documentation: Element? = null,
) {
    /**
     * Absent extension lists become empty lists. code must be present: `!!` throws
     * NullPointerException when the JSON has none.
     */
    public fun toModel(): CapabilityStatement.Rest.Interaction = CapabilityStatement.Rest.Interaction(
        id = this.id,
        extension = this.extension ?: emptyList(),
        modifierExtension = this.modifierExtension ?: emptyList(),
        code = Enumeration.of(
            value = CapabilityStatement.SystemRestfulInteraction.fromCode(this.code!!),
            element = this._code,
        ),
        documentation = Markdown.of(
            value = this.documentation,
            element = this._documentation,
        ),
    )

    public companion object {
        // Empty extension lists map back to null, so an absent list round-trips to null rather
        // than an empty array. A null code value still keeps its Element in _code.
        public fun fromModel(model: CapabilityStatement.Rest.Interaction):
                CapabilityStatementRestInteractionSurrogate = CapabilityStatementRestInteractionSurrogate(
            id = model.id,
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
            code = model.code.value?.code,
            _code = model.code.toElement(),
            documentation = model.documentation?.value,
            _documentation = model.documentation?.toElement(),
        )
    }
}
