/*
 * Holds ElementDefinition.Binding in a flat serializable layout where each primitive's value and
 * its Element metadata sit in separate fields, such as strength and _strength. toModel pairs each
 * value with its underscore field to rebuild the binding, and fromModel splits them apart again.
 * Lists are empty in the model but null here when they have no entries.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ElementDefinition
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.serializers.ElementDefinitionBindingAdditionalSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.terminologies.BindingStrength
import kotlinx.serialization.Serializable

/**
 * List entries of extension and additional are encoded with their own named serializers rather
 * than the types' defaults.
 */
@Serializable
public data class ElementDefinitionBindingSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var strength: String? = null,
    var _strength: Element? = null,
    var description: String? = null,
    var _description: Element? = null,
    var valueSet: String? = null,
    var _valueSet: Element? = null,
    var additional:
        List<
            @Serializable(with = ElementDefinitionBindingAdditionalSerializer::class)
            ElementDefinition.Binding.Additional
        >? =
        null,
) {

    /**
     * strength is required: if it is null, the !! throws a NullPointerException before any binding
     * is built. Null extension or additional lists become empty lists.
     */
    public fun toModel(): ElementDefinition.Binding {
        return ElementDefinition.Binding(
            id = this.id,
            extension = this.extension ?: listOf(),
            strength = Enumeration.of(
                value = BindingStrength.fromCode(this.strength!!),
                element = this._strength,
            ),
            description = Markdown.of(
                value = this.description,
                element = this._description,
            ),
            valueSet = Canonical.of(
                value = this.valueSet,
                element = this._valueSet,
            ),
            additional = this.additional ?: listOf(),
        )
    }

    public companion object {
        public fun fromModel(model: ElementDefinition.Binding): ElementDefinitionBindingSurrogate {
            // Empty lists are stored as null, so a binding with no extensions gets extension =
            // null, and toModel turns that back into an empty list.
            return ElementDefinitionBindingSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                strength = model.strength.value?.code,
                _strength = model.strength.toElement(),
                description = model.description?.value,
                _description = model.description?.toElement(),
                valueSet = model.valueSet?.value,
                _valueSet = model.valueSet?.toElement(),
                additional = model.additional.takeIf { it.isNotEmpty() },
            )
        }
    }
}
