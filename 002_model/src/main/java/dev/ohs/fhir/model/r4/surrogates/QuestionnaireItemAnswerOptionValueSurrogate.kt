/*
 * Converts a questionnaire answer option's choice-typed value between the domain model and a flat
 * serializable form. Each choice (integer, date, time, string, Coding, Reference) gets its own
 * nullable property, and the primitive ones also get an underscore-prefixed Element for the
 * primitive's extra element data. fromModel fills the properties from whichever typed accessor of
 * the model value yields a result, and toModel passes all of them to Value.from to rebuild the
 * model value.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Coding
import dev.ohs.fhir.model.r4.Date
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FhirDate
import dev.ohs.fhir.model.r4.Questionnaire
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Time
import dev.ohs.fhir.model.r4.serializers.CodingSerializer
import dev.ohs.fhir.model.r4.serializers.LocalTimeSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer

import kotlinx.datetime.LocalTime
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a decoded object only carries the choices present in the
 * input.
 */
@Serializable
data class QuestionnaireItemAnswerOptionValueSurrogate(
    var valueInteger: Int? = null,
    var _valueInteger: Element? = null,
    var valueDate: String? = null,
    var _valueDate: Element? = null,
    @Serializable(with = LocalTimeSerializer::class)
    var valueTime: LocalTime? = null,
    var _valueTime: Element? = null,
    var valueString: String? = null,
    var _valueString: Element? = null,
    @Serializable(with = CodingSerializer::class)
    var valueCoding: Coding? = null,
    @Serializable(with = ReferenceSerializer::class)
    var valueReference: Reference? = null
) {
    fun toModel(): Questionnaire.Item.AnswerOption.Value {
        // Passes all six candidates to Value.from, which picks the result; the !! throws
        // NullPointerException if from returns null.
        return Questionnaire.Item.AnswerOption.Value.from(
            dev.ohs.fhir.model.r4.Integer.of(valueInteger, _valueInteger),
            Date.of(FhirDate.fromString(valueDate), _valueDate),
            Time.of(valueTime, _valueTime),
            dev.ohs.fhir.model.r4.String.of(valueString, _valueString),
            valueCoding,
            valueReference,
        )!!
    }

    companion object {
        /**
         * Each asX() call is null-safe, so a choice that doesn't match the model's type leaves its
         * value and Element properties null.
         */
        fun fromModel(model: Questionnaire.Item.AnswerOption.Value): QuestionnaireItemAnswerOptionValueSurrogate {
            val valueInteger = model.asInteger()?.value?.value
            val _valueInteger = model.asInteger()?.value?.toElement()
            // The date travels as text: toString here, FhirDate.fromString in toModel.
            val valueDate = model.asDate()?.value?.value?.toString()
            val _valueDate = model.asDate()?.value?.toElement()
            val valueTime = model.asTime()?.value?.value
            val _valueTime = model.asTime()?.value?.toElement()
            val valueString = model.asString()?.value?.value
            val _valueString = model.asString()?.value?.toElement()
            val valueCoding = model.asCoding()?.value
            val valueReference = model.asReference()?.value
            return QuestionnaireItemAnswerOptionValueSurrogate(
                valueInteger,
                _valueInteger,
                valueDate,
                _valueDate,
                valueTime,
                _valueTime,
                valueString,
                _valueString,
                valueCoding,
                valueReference,
            )
        }
    }
}
