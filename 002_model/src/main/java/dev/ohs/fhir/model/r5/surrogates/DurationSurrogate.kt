/*
 * Converts the FHIR Duration model to and from a flat, serializable shape for JSON. Each primitive
 * field sits beside an underscore-prefixed Element sibling that holds that primitive's own id and
 * extensions. toModel joins each pair back into a typed primitive, and fromModel splits the pair
 * apart again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Decimal
import dev.ohs.fhir.model.r5.Duration
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.DoubleSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key missing from the input still deserializes. Extensions
 * and the numeric value use their own serializers.
 */
@Serializable
internal data class DurationSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var value: @Serializable(with = DoubleSerializer::class) Double? = null,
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
    fun toModel(): Duration =
        Duration(
            id = id,
            extension = extension ?: listOf(),
            value = Decimal.of(value, _value),
            comparator =
                comparator?.let {
                    // The comparator is built only when its code string is present. A
                    // `_comparator` element that arrives without a comparator string is therefore
                    // dropped.
                    Enumeration.of(
                        Quantity.QuantityComparator.fromCode(it),
                        _comparator
                    )
                },
            unit = dev.ohs.fhir.model.r5.String.of(unit, _unit),
            system = Uri.of(system, _system),
            code = Code.of(code, _code)
        )

    companion object {
        // An empty extension list is stored as null, and toModel turns null back into an empty
        // list. So `[]` survives the round trip as `[]`.
        fun fromModel(model: Duration): DurationSurrogate =
            DurationSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                // The decimal goes through its text form before parsing as a double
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
