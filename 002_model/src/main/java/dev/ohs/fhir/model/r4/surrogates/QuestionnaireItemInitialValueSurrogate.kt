/*
 * Maps a questionnaire item's initial value to and from a flat, serializable form with one
 * nullable field per possible value type. On output, fromModel reads the model's single choice
 * value through its asX accessors and fills only the matching fields. On input,
 * kotlinx.serialization fills this class from JSON, and toModel wraps each field back into its
 * model type before Questionnaire.Item.Initial.Value.from picks the result.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Attachment
import dev.ohs.fhir.model.r4.Coding
import dev.ohs.fhir.model.r4.Date
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Decimal
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FhirDate
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Questionnaire
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Time
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4.serializers.CodingSerializer
import dev.ohs.fhir.model.r4.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4.serializers.LocalTimeSerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.datetime.LocalTime
import kotlinx.serialization.Serializable

/**
 * Each primitive field has an underscore partner that holds the primitive's Element data (its id
 * and extensions) separately from the raw value. Attachment, Coding, Quantity and Reference have
 * no partner, because they are complex types with their own serializers.
 */
@Serializable
internal data class QuestionnaireItemInitialValueSurrogate(
  var valueBoolean: Boolean? = null,
  var _valueBoolean: Element? = null,
  @Serializable(DoubleSerializer::class) var valueDecimal: Double? = null,
  var _valueDecimal: Element? = null,
  var valueInteger: Int? = null,
  var _valueInteger: Element? = null,
  var valueDate: String? = null,
  var _valueDate: Element? = null,
  var valueDateTime: String? = null,
  var _valueDateTime: Element? = null,
  @Serializable(LocalTimeSerializer::class) var valueTime: LocalTime? = null,
  var _valueTime: Element? = null,
  var valueString: String? = null,
  var _valueString: Element? = null,
  var valueUri: String? = null,
  var _valueUri: Element? = null,
  @Serializable(AttachmentSerializer::class) var valueAttachment: Attachment? = null,
  @Serializable(CodingSerializer::class) var valueCoding: Coding? = null,
  @Serializable(QuantitySerializer::class) var valueQuantity: Quantity? = null,
  @Serializable(ReferenceSerializer::class) var valueReference: Reference? = null
) {
  /**
   * Every pair is wrapped even when both halves are null, and from chooses among them. The !!
   * turns a null result from from into a NullPointerException instead of returning a nullable
   * value. Date and DateTime strings are parsed here by FhirDate.fromString and
   * FhirDateTime.fromString.
   */
  fun toModel(): Questionnaire.Item.Initial.Value =
    Questionnaire.Item.Initial.Value.from(
      dev.ohs.fhir.model.r4.Boolean.of(valueBoolean, _valueBoolean),
      Decimal.of(valueDecimal, _valueDecimal),
      dev.ohs.fhir.model.r4.Integer.of(valueInteger, _valueInteger),
      Date.of(FhirDate.fromString(valueDate), _valueDate),
      DateTime.of(FhirDateTime.fromString(valueDateTime), _valueDateTime),
      Time.of(valueTime, _valueTime),
      dev.ohs.fhir.model.r4.String.of(valueString, _valueString),
      Uri.of(valueUri, _valueUri),
      valueAttachment,
      valueCoding,
      valueQuantity,
      valueReference
    )!!

  companion object {
    /**
     * Each asX accessor is used with ?., so a variant the model does not hold leaves both of its
     * fields null. The decimal is converted by way of its string form, so a value written as 1.50
     * becomes the Double 1.5 and loses its trailing zero. Dates and date-times are turned back
     * into strings with toString.
     */
    fun fromModel(model: Questionnaire.Item.Initial.Value): QuestionnaireItemInitialValueSurrogate =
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
        valueReference = model.asReference()?.value
      )
  }
}
