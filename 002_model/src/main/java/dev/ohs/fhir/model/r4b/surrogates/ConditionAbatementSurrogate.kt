/*
 * Converts a Condition abatement choice to and from a flat serializable form in which each
 * alternative has its own nullable property. Primitive alternatives are stored as a raw string
 * plus an underscore-prefixed Element sibling. fromModel fills the properties of the alternative
 * the model holds, and toModel rebuilds the choice from whichever properties are set.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Age
import dev.ohs.fhir.model.r4b.Condition
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Range
import dev.ohs.fhir.model.r4b.serializers.AgeSerializer
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4b.serializers.RangeSerializer

import kotlinx.serialization.Serializable

/**
 * Date-time and string values travel as a plain value and a separate Element, so both halves must
 * be carried to rebuild one wrapper.
 */
@Serializable
internal data class ConditionAbatementSurrogate(
    var abatementDateTime: String? = null,
    var _abatementDateTime: Element? = null,
    @Serializable(with = AgeSerializer::class) var abatementAge: Age? = null,
    @Serializable(with = PeriodSerializer::class) var abatementPeriod: Period? = null,
    @Serializable(with = RangeSerializer::class) var abatementRange: Range? = null,
    var abatementString: String? = null,
    var _abatementString: Element? = null,
) {
    /**
     * Every candidate goes to Abatement.from. The trailing !! turns a null result into a
     * NullPointerException instead of returning null.
     */
    fun toModel(): Condition.Abatement {
        return Condition.Abatement.from(
            dateTimeValue = DateTime.of(
                value = FhirDateTime.fromString(abatementDateTime),
                element = _abatementDateTime,
            ),
            ageValue = abatementAge,
            periodValue = abatementPeriod,
            rangeValue = abatementRange,
            stringValue = dev.ohs.fhir.model.r4b.String.of(
                value = abatementString,
                element = _abatementString,
            ),
        )!!
    }

    companion object {
        /**
         * Each asX call that yields null leaves its properties null, so only the matching pair or
         * field is filled.
         */
        fun fromModel(model: Condition.Abatement) = ConditionAbatementSurrogate(
            abatementDateTime = model.asDateTime()?.value?.value?.toString(),
            _abatementDateTime = model.asDateTime()?.value?.toElement(),
            abatementAge = model.asAge()?.value,
            abatementPeriod = model.asPeriod()?.value,
            abatementRange = model.asRange()?.value,
            abatementString = model.asString()?.value?.value,
            _abatementString = model.asString()?.value?.toElement(),
        )
    }
}
