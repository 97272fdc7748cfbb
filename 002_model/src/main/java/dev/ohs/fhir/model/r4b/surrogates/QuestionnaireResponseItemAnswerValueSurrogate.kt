/*
 * Converts between the flat, serializable form of a questionnaire answer's value choice and the
 * model's `QuestionnaireResponse.Item.Answer.Value`. In this form, each primitive option is a
 * pair: the raw value plus its `_valueXxx` element. The complex options (attachment, coding,
 * quantity and reference) are single properties. On the way in, `toModel` wraps each pair into its
 * model primitive and hands all twelve candidates to `Value.from` to pick the result. On the way
 * out, `fromModel` reads the model through its `asXxx` accessors and fills the flat properties
 * from whatever each one returns.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.Date
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Decimal
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.QuestionnaireResponse
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Time
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4b.serializers.CodingSerializer
import dev.ohs.fhir.model.r4b.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4b.serializers.LocalTimeSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer

import kotlinx.datetime.LocalTime
import kotlinx.serialization.Serializable

/**
 * A serializable form of a single value for an answer to a question.
 *
 * The Value choice type is split into various `valueXxx` properties, each with its element in the matching
 * `_valueXxx` property.
 */
@Serializable
public data class QuestionnaireResponseItemAnswerValueSurrogate(
  var valueBoolean: Boolean? = null,
  var _valueBoolean: Element? = null,
  @Serializable(with = DoubleSerializer::class)
  var valueDecimal: Double? = null,
  var _valueDecimal: Element? = null,
  var valueInteger: Int? = null,
  var _valueInteger: Element? = null,
  var valueDate: String? = null,
  var _valueDate: Element? = null,
  var valueDateTime: String? = null,
  var _valueDateTime: Element? = null,
  @Serializable(with = LocalTimeSerializer::class)
  var valueTime: LocalTime? = null,
  var _valueTime: Element? = null,
  var valueString: String? = null,
  var _valueString: Element? = null,
  var valueUri: String? = null,
  var _valueUri: Element? = null,
  @Serializable(with = AttachmentSerializer::class)
  var valueAttachment: Attachment? = null,
  @Serializable(with = CodingSerializer::class)
  var valueCoding: Coding? = null,
  @Serializable(with = QuantitySerializer::class)
  var valueQuantity: Quantity? = null,
  @Serializable(with = ReferenceSerializer::class)
  var valueReference: Reference? = null,
) {
  /**
   * Date and date-time strings are parsed with `FhirDate.fromString` and `FhirDateTime.fromString`
   * before wrapping, while the other primitives are wrapped as they stand. The trailing `!!` turns
   * a null result from `Value.from` into a `NullPointerException` instead of returning null.
   */
  public fun toModel(): QuestionnaireResponse.Item.Answer.Value =
      QuestionnaireResponse.Item.Answer.Value.from(
        dev.ohs.fhir.model.r4b.Boolean.of(valueBoolean, this._valueBoolean),
        Decimal.of(valueDecimal, this._valueDecimal),
        dev.ohs.fhir.model.r4b.Integer.of(valueInteger, this._valueInteger),
        Date.of(FhirDate.fromString(valueDate), this._valueDate),
        DateTime.of(FhirDateTime.fromString(valueDateTime), this._valueDateTime),
        Time.of(valueTime, this._valueTime),
        dev.ohs.fhir.model.r4b.String.of(valueString, this._valueString),
        Uri.of(valueUri, this._valueUri),
        valueAttachment,
        valueCoding,
        valueQuantity,
        valueReference,
      )!!

  public companion object {
    /**
     * Each primitive's raw value and its element are read through separate calls to the same
     * accessor, so an accessor returning null leaves both halves of that pair null.
     */
    public fun fromModel(model: QuestionnaireResponse.Item.Answer.Value): QuestionnaireResponseItemAnswerValueSurrogate =
      with(model) {
        QuestionnaireResponseItemAnswerValueSurrogate(
          valueBoolean = asBoolean()?.value?.value,
          _valueBoolean = asBoolean()?.value?.toElement(),
          valueDecimal = asDecimal()?.value?.value?.toString()?.toDouble(),
          _valueDecimal = asDecimal()?.value?.toElement(),
          valueInteger = asInteger()?.value?.value,
          _valueInteger = asInteger()?.value?.toElement(),
          valueDate = asDate()?.value?.value?.toString(),
          _valueDate = asDate()?.value?.toElement(),
          valueDateTime = asDateTime()?.value?.value?.toString(),
          _valueDateTime = asDateTime()?.value?.toElement(),
          valueTime = asTime()?.value?.value,
          _valueTime = asTime()?.value?.toElement(),
          valueString = asString()?.value?.value,
          _valueString = asString()?.value?.toElement(),
          valueUri = asUri()?.value?.value,
          _valueUri = asUri()?.value?.toElement(),
          valueAttachment = asAttachment()?.value,
          valueCoding = asCoding()?.value,
          valueQuantity = asQuantity()?.value,
          valueReference = asReference()?.value,
        )
      }
  }
}
