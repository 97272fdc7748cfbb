/*
 * Converts a Questionnaire item's initial value, which holds one of several types, to and from a
 * flat serializable shape with one nullable field per type. Each primitive type has two fields:
 * the raw value and an underscore-prefixed Element that holds its extra element data. Attachment,
 * Coding, Quantity and Reference are kept whole, each with its own serializer. Decoded data
 * reaches the model through toModel, and the model is turned back into this shape through
 * fromModel. Date and date-time values are stored as strings and are parsed only in toModel.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Attachment
import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Date
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Decimal
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDate
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Questionnaire
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Time
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import dev.ohs.fhir.model.r5.serializers.DoubleSerializer
import dev.ohs.fhir.model.r5.serializers.LocalTimeSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.datetime.LocalTime
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key that is missing from the input leaves its field null.
 */
@Serializable
internal data class QuestionnaireItemInitialValueSurrogate(
  var valueBoolean: kotlin.Boolean? = null,
  var _valueBoolean: Element? = null,
  @Serializable(with = DoubleSerializer::class) var valueDecimal: kotlin.Double? = null,
  var _valueDecimal: Element? = null,
  var valueInteger: kotlin.Int? = null,
  var _valueInteger: Element? = null,
  var valueDate: kotlin.String? = null,
  var _valueDate: Element? = null,
  var valueDateTime: kotlin.String? = null,
  var _valueDateTime: Element? = null,
  @Serializable(LocalTimeSerializer::class) var valueTime: LocalTime? = null,
  var _valueTime: Element? = null,
  var valueString: kotlin.String? = null,
  var _valueString: Element? = null,
  var valueUri: kotlin.String? = null,
  var _valueUri: Element? = null,
  @Serializable(with = AttachmentSerializer::class) var valueAttachment: Attachment? = null,
  @Serializable(with = CodingSerializer::class) var valueCoding: Coding? = null,
  @Serializable(with = QuantitySerializer::class) var valueQuantity: Quantity? = null,
  @Serializable(with = ReferenceSerializer::class) var valueReference: Reference? = null,
) {

  /**
   * Wraps each raw value and its Element in the matching model primitive, then passes all twelve
   * candidates to Value.from. FhirDate.fromString and FhirDateTime.fromString parse the dates
   * here. If from returns null, the !! throws a NullPointerException, so a caller gets an
   * exception instead of a null value.
   */
  fun toModel(): Questionnaire.Item.Initial.Value =
    Questionnaire.Item.Initial.Value.from(
      dev.ohs.fhir.model.r5.Boolean.of(valueBoolean, _valueBoolean),
      Decimal.of(valueDecimal, _valueDecimal),
      dev.ohs.fhir.model.r5.Integer.of(valueInteger, _valueInteger),
      Date.of(FhirDate.fromString(valueDate), _valueDate),
      DateTime.of(FhirDateTime.fromString(valueDateTime), _valueDateTime),
      Time.of(valueTime, _valueTime),
      dev.ohs.fhir.model.r5.String.of(valueString, _valueString),
      Uri.of(valueUri, _valueUri),
      valueAttachment,
      valueCoding,
      valueQuantity,
      valueReference,
    )!!

  internal companion object {
    /**
     * Each asX() call returns null unless the model holds that type, so only the fields of the
     * held type are set and all the others stay null. A decimal goes to Double through its string
     * form, so a value written as 1.50 becomes 1.5 and loses its trailing zero.
     */
    fun fromModel(
      model: Questionnaire.Item.Initial.Value
    ): QuestionnaireItemInitialValueSurrogate =
      QuestionnaireItemInitialValueSurrogate(
        valueBoolean = model.asBoolean()?.value?.value,
        _valueBoolean = model.asBoolean()?.value?.toElement(),
        valueDecimal = model.asDecimal()?.value?.value?.toString()?.toDouble(),
        _valueDecimal = model.asDecimal()?.value?.toElement(),
        valueInteger = model.asInteger()?.value?.value,
        _valueInteger = model.asInteger()?.value?.toElement(),
        valueDate = model.asDate()?.value?.value?.toString(),
        _valueDate = model.asDate()?.value?.toElement(),
        valueDateTime = model.asDateTime()?.value?.value?.toString(),
        _valueDateTime = model.asDateTime()?.value?.toElement(),
        valueTime = model.asTime()?.value?.value,
        _valueTime = model.asTime()?.value?.toElement(),
        valueString = model.asString()?.value?.value,
        _valueString = model.asString()?.value?.toElement(),
        valueUri = model.asUri()?.value?.value,
        _valueUri = model.asUri()?.value?.toElement(),
        valueAttachment = model.asAttachment()?.value,
        valueCoding = model.asCoding()?.value,
        valueQuantity = model.asQuantity()?.value,
        valueReference = model.asReference()?.value,
      )
  }
}
