/*
 * Converts a ValueSet expansion parameter to and from a flat serializable shape. fromModel splits
 * the name into its plain value and its element part, and turns empty extension lists into null.
 * toModel joins the name back together and turns null lists into empty ones.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.ValueSet
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ValueSetExpansionParameterValueSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ValueSetExpansionParameterSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var name: String? = null,
    var _name: Element? = null,
    @Serializable(with = ValueSetExpansionParameterValueSerializer::class)
    var value: ValueSet.Expansion.Parameter.Value? = null,
) {
    /**
     * Rebuilds the model parameter. The !! makes this throw when String.of returns null for the
     * name and _name pair, so a parameter without a name cannot be built.
     */
    fun toModel(): ValueSet.Expansion.Parameter {
        return ValueSet.Expansion.Parameter(
            id = this.id,
            modifierExtension = this.modifierExtension ?: emptyList(),
            name = dev.ohs.fhir.model.r5.String.of(this.name, this._name)!!,
            extension = this.extension ?: emptyList(),
            value = this.value,
        )
    }

    companion object {
        /**
         * The value object is passed through in both directions without conversion. Only its
         * serializer differs from the other fields.
         */
        fun fromModel(model: ValueSet.Expansion.Parameter): ValueSetExpansionParameterSurrogate {
            return ValueSetExpansionParameterSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                name = model.name.value,
                _name = model.name.toElement(),
                value = model.value,
            )
        }
    }
}
