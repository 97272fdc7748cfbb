/*
 * Converts a FHIR Count between its model form and a flat serializable form in which each
 * primitive's raw value sits beside an `_`-prefixed Element. fromModel splits each model primitive
 * into those two fields, and toModel joins each pair back into a typed primitive through that
 * type's `of` factory. The extension list is stored as null when empty and restored as an empty
 * list, so an empty list survives a round trip.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Count
import dev.ohs.fhir.model.r5.Decimal
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.DoubleSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable form of [Count] in which each primitive is split into its raw value
 * and an `_`-prefixed [Element] carrying the primitive's id and extensions.
 */
@Serializable
internal data class CountSurrogate(
    var id: String? = null,

    var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,

    @Serializable(DoubleSerializer::class)
    var value: Double? = null,

    var _value: Element? = null,

    var comparator: String? = null,

    var _comparator: Element? = null,

    var unit: String? = null,

    var _unit: Element? = null,

    var system: String? = null,

    var _system: Element? = null,

    var code: String? = null,

    var _code: Element? = null
) {

    /**
     * Rebuilds each primitive field from its raw value and its `_` element. The comparator is
     * built only when the raw comparator string is non-null.
     */
    fun toModel(): Count {
        return Count(
            id = id,
            extension = extension.orEmpty(),
            value = Decimal.of(
                value = value,
                element = _value
            ),
            comparator = comparator?.let {
                // The raw comparator string is looked up as a QuantityComparator by its code, and
                // `_comparator` supplies the element part.
                Enumeration.of(
                    value = Quantity.QuantityComparator.fromCode(code = it),
                    element = _comparator
                )
            },
            unit = dev.ohs.fhir.model.r5.String.of(
                value = unit,
                element = _unit
            ),
            system = Uri.of(
                value = system,
                element = _system
            ),
            code = Code.of(
                value = code,
                element = _code
            )
        )
    }

    companion object {
        /**
         * The decimal is turned into a Double by parsing its string form, so a text form of 1.50
         * becomes 1.5. The comparator is stored as its enum's code string.
         */
        fun fromModel(model: Count): CountSurrogate {
            return CountSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                value = model.value?.value?.toString()?.toDouble(),
                _value = model.value?.toElement(),
                comparator = model.comparator?.value?.code,
                _comparator = model.comparator?.toElement(),
                unit = model.unit?.value,
                _unit = model.unit?.toElement(),
                system = model.system?.value,
                _system = model.system?.toElement(),
                code = model.code?.value,
                _code = model.code?.toElement()
            )
        }
    }
}
