/*
 * Maps a ValueSet expansion parameter's choice value to and from a flat serializable form. Each
 * choice type has a raw field plus an underscore-prefixed Element field for its id and extensions.
 * toModel wraps each pair and hands all seven to Value.from, while fromModel reads the model
 * through its as* accessors, so only the variant the model holds gets filled.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Decimal
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.ValueSet
import dev.ohs.fhir.model.r5.serializers.DoubleSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a decoded payload that carries one variant leaves the other
 * thirteen fields empty.
 */
@Serializable
data class ValueSetExpansionParameterValueSurrogate(
    var valueString: String? = null,
    var _valueString: Element? = null,
    var valueBoolean: Boolean? = null,
    var _valueBoolean: Element? = null,
    var valueInteger: Int? = null,
    var _valueInteger: Element? = null,
    @Serializable(with = DoubleSerializer::class)
    var valueDecimal: Double? = null,
    var _valueDecimal: Element? = null,
    var valueUri: String? = null,
    var _valueUri: Element? = null,
    var valueCode: String? = null,
    var _valueCode: Element? = null,
    var valueDateTime: String? = null,
    var _valueDateTime: Element? = null,
) {
    /**
     * Each raw/Element pair becomes its typed wrapper, and Value.from picks among the seven; the
     * !! throws if from yields null. The dateTime text is first parsed by FhirDateTime.fromString.
     */
    fun toModel(): ValueSet.Expansion.Parameter.Value =
        ValueSet.Expansion.Parameter.Value.from(
            dev.ohs.fhir.model.r5.String.of(valueString, _valueString),
            dev.ohs.fhir.model.r5.Boolean.of(valueBoolean, _valueBoolean),
            dev.ohs.fhir.model.r5.Integer.of(valueInteger, _valueInteger),
            Decimal.of(valueDecimal, _valueDecimal),
            Uri.of(valueUri, _valueUri),
            Code.of(valueCode, _valueCode),
            DateTime.of(FhirDateTime.fromString(valueDateTime), _valueDateTime),
        )!!

    companion object {
        /**
         * The decimal goes through its string form into a Double for DoubleSerializer, and the
         * dateTime is written back as its toString text.
         */
        fun fromModel(model: ValueSet.Expansion.Parameter.Value): ValueSetExpansionParameterValueSurrogate =
            ValueSetExpansionParameterValueSurrogate(
                valueString = model.asString()?.value?.value,
                _valueString = model.asString()?.value?.toElement(),
                valueBoolean = model.asBoolean()?.value?.value,
                _valueBoolean = model.asBoolean()?.value?.toElement(),
                valueInteger = model.asInteger()?.value?.value,
                _valueInteger = model.asInteger()?.value?.toElement(),
                valueDecimal = model.asDecimal()?.value?.value?.toString()?.toDouble(),
                _valueDecimal = model.asDecimal()?.value?.toElement(),
                valueUri = model.asUri()?.value?.value,
                _valueUri = model.asUri()?.value?.toElement(),
                valueCode = model.asCode()?.value?.value,
                _valueCode = model.asCode()?.value?.toElement(),
                valueDateTime = model.asDateTime()?.value?.value?.toString(),
                _valueDateTime = model.asDateTime()?.value?.toElement(),
            )
    }
}
