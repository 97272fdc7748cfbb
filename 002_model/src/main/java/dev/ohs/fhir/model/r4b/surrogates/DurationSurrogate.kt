/*
 * Converts a Duration model to and from a flat serializable form in which each primitive field is
 * split into a raw value and a paired underscore field holding that primitive's Element data.
 * toModel rebuilds each typed wrapper from its pair, and fromModel splits every wrapper back into
 * its pair.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.Decimal
import dev.ohs.fhir.model.r4b.Duration
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Uri
import kotlinx.serialization.Serializable

/**
 * Surrogate class for Duration.
 */
@Serializable
internal data class DurationSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var value: Double? = null,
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
    /**
     * A null extension list becomes an empty list. The comparator is rebuilt only when its code
     * string is present, so a _comparator without a comparator is not carried into the model.
     */
    fun toModel(): Duration {
        return Duration(
            id = id,
            extension = extension.orEmpty(),
            value = Decimal.of(value, _value),
            comparator = comparator?.let { comparator ->
                Enumeration.of(Quantity.QuantityComparator.fromCode(comparator), _comparator)
            },
            unit = dev.ohs.fhir.model.r4b.String.of(unit, _unit),
            system = Uri.of(system, _system),
            code = Code.of(code, _code),
        )
    }

    companion object {
        /**
         * An empty extension list is stored as null. The decimal value is turned into a Double by
         * way of its string form.
         */
        fun fromModel(model: Duration): DurationSurrogate {
            return DurationSurrogate(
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
}
