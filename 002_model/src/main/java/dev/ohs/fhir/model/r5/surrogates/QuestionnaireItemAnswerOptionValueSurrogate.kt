/*
 * Converts a questionnaire answer option's value to and from a flat serializable form. The form
 * has one nullable property per allowed value type, plus an underscore twin holding that
 * primitive's Element. toModel rebuilds the model value, and fromModel fills only the properties
 * for the type the model holds.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Date
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDate
import dev.ohs.fhir.model.r5.Integer
import dev.ohs.fhir.model.r5.Questionnaire
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Time
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import dev.ohs.fhir.model.r5.serializers.LocalTimeSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.datetime.LocalTime
import kotlinx.serialization.Serializable

/**
 * The date is carried as a plain string, while time, coding and reference go through their named
 * serializers. Coding and reference have no underscore Element twin.
 */
@Serializable
internal data class QuestionnaireItemAnswerOptionValueSurrogate(
  var valueInteger: Int? = null,
  var _valueInteger: Element? = null,
  var valueDate: String? = null,
  var _valueDate: Element? = null,
  @Serializable(LocalTimeSerializer::class) var valueTime: LocalTime? = null,
  var _valueTime: Element? = null,
  var valueString: String? = null,
  var _valueString: Element? = null,
  @Serializable(CodingSerializer::class) var valueCoding: Coding? = null,
  @Serializable(ReferenceSerializer::class) var valueReference: Reference? = null,
) {
  /**
   * Every candidate is handed to Value.from, and the `!!` makes this throw NullPointerException
   * whenever from returns null.
   */
  fun toModel(): Questionnaire.Item.AnswerOption.Value =
    Questionnaire.Item.AnswerOption.Value.from(
      integerValue = Integer.of(value = valueInteger, element = _valueInteger),
      dateValue = Date.of(FhirDate.fromString(valueDate), _valueDate),
      timeValue = Time.of(value = valueTime, element = _valueTime),
      stringValue = dev.ohs.fhir.model.r5.String.of(value = valueString, element = _valueString),
      codingValue = valueCoding,
      referenceValue = valueReference,
    )!!

  companion object {
    /**
     * Each asX() call yields null unless the model holds that type. For an integer value, only
     * valueInteger and _valueInteger are set. The date becomes a string via toString, which
     * toModel later parses with FhirDate.fromString.
     */
    fun fromModel(model: Questionnaire.Item.AnswerOption.Value) =
      QuestionnaireItemAnswerOptionValueSurrogate(
        valueInteger = model.asInteger()?.value?.value,
        _valueInteger = model.asInteger()?.value?.toElement(),
        valueDate = model.asDate()?.value?.value?.toString(),
        _valueDate = model.asDate()?.value?.toElement(),
        valueTime = model.asTime()?.value?.value,
        _valueTime = model.asTime()?.value?.toElement(),
        valueString = model.asString()?.value?.value,
        _valueString = model.asString()?.value?.toElement(),
        valueCoding = model.asCoding()?.value,
        valueReference = model.asReference()?.value,
      )
  }
}
