/*
 * Holds a FHIR R4 Quantity in flat serializable form, pairing each primitive value with an
 * underscore-named Element that carries that primitive's own id and extensions. toModel joins each
 * pair back into one typed field through that type's of factory, and fromModel splits a Quantity
 * into the same pairs.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.Decimal
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.String as R4String
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class QuantitySurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = DoubleSerializer::class) var value: Double? = null,
    var _value: Element? = null,
    var comparator: String? = null,
    var _comparator: Element? = null,
    var unit: String? = null,
    var _unit: Element? = null,
    var system: String? = null,
    var _system: Element? = null,
    var code: String? = null,
    var _code: Element? = null,
) {
    fun toModel() =
        Quantity(
            id = id,
            extension = extension.orEmpty(),
            value = Decimal.of(value, _value),
            comparator =
                comparator?.let {
                    // A comparator is built only when its code string is present, so a _comparator
                    // without a comparator yields no comparator at all.
                    Enumeration.of(Quantity.QuantityComparator.fromCode(it), _comparator)
                },
            unit = R4String.of(unit, _unit),
            system = Uri.of(system, _system),
            code = Code.of(code, _code)
        )

    companion object {
        // An empty extension list is stored as null, and toModel maps null back to an empty list.
        // The decimal value passes through its string form into a Double.
        fun fromModel(model: Quantity) =
            QuantitySurrogate(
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
                _code = model.code?.toElement(),
            )
    }
}
