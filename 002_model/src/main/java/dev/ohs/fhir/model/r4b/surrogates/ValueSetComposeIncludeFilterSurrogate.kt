/*
 * Converts between a flat serializable form of a value set include filter and the model class,
 * where each primitive is split into a raw string and an underscore-prefixed Element carrying its
 * id and extensions. toModel rebuilds the model from that pair, and fromModel splits it apart
 * again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.ValueSet
import kotlinx.serialization.Serializable

@Serializable
data class ValueSetComposeIncludeFilterSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var property: String? = null,
    var _property: Element? = null,
    var op: String? = null,
    var _op: Element? = null,
    var value: String? = null,
    var _value: Element? = null
)  {
    /**
     * Null extension lists become empty lists. Property, op and value are mandatory here: a null
     * op fails at op!!, and the !! after Code.of and String.of fails if either yields null.
     */
    fun toModel(): ValueSet.Compose.Include.Filter =
        ValueSet.Compose.Include.Filter(id = id,
        extension = extension ?: emptyList(),
        modifierExtension = modifierExtension ?: emptyList(),
        property = Code.of(value = property,
        element = _property)!!,
        op = Enumeration.of(value = op!!.let{ValueSet.FilterOperator.fromCode(it) },element = _op),
        value = dev.ohs.fhir.model.r4b.String.of(value = value,
        element = _value)!!)

    companion object {
        // Empty extension lists map back to null, the reverse of toModel, and op is stored as its
        // enum code string.
        fun fromModel(model: ValueSet.Compose.Include.Filter): ValueSetComposeIncludeFilterSurrogate {
            return ValueSetComposeIncludeFilterSurrogate(
            id = model.id,
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
            property = model.property.value,
            _property = model.property.toElement(),
            op = model.op.value?.code,
            _op = model.op.toElement(),
            value = model.value.value,
            _value = model.value.toElement())
        }
    }

}
