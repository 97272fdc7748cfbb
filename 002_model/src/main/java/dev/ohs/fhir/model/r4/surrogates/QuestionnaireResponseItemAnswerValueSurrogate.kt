/*
 * Flattens one FHIR R4 questionnaire answer choice value into a serializable data class of
 * nullable fields, and rebuilds the model value from it. Each primitive variant is a pair: the raw
 * value plus its companion Element under an underscore-prefixed name. Each complex variant is a
 * single field. fromModel asks the model for every variant through its as* accessors and fills the
 * matching fields. toModel wraps each pair back into its primitive type and passes all twelve
 * candidates to Value.from, which chooses the result.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Attachment
import dev.ohs.fhir.model.r4.Coding
import dev.ohs.fhir.model.r4.Date
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Decimal
import dev.ohs.fhir.model.r4.FhirDate
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Quantity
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
 * Every field defaults to null, so a decoded surrogate holds only the keys present in its input;
 * which variant wins is decided only by Value.from in toModel.
 */
@Serializable
data class QuestionnaireResponseItemAnswerValueSurrogate(
  var valueBoolean: Boolean? = null,
  var _valueBoolean: dev.ohs.fhir.model.r4.Element? = null,

  @Serializable(with = DoubleSerializer::class)
  var valueDecimal: Double? = null,
  var _valueDecimal: dev.ohs.fhir.model.r4.Element? = null,

  var valueInteger: Int? = null,
  var _valueInteger: dev.ohs.fhir.model.r4.Element? = null,

  var valueDate: String? = null,
  var _valueDate: dev.ohs.fhir.model.r4.Element? = null,

  var valueDateTime: String? = null,
  var _valueDateTime: dev.ohs.fhir.model.r4.Element? = null,

  @Serializable(with = LocalTimeSerializer::class)
  var valueTime: LocalTime? = null,
  var _valueTime: dev.ohs.fhir.model.r4.Element? = null,

  var valueString: String? = null,
  var _valueString: dev.ohs.fhir.model.r4.Element? = null,

  var valueUri: String? = null,
  var _valueUri: dev.ohs.fhir.model.r4.Element? = null,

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
   * Each of(...) call combines a raw value with its Element, and date and date-time text is parsed
   * back with fromString. The trailing !! throws a NullPointerException whenever Value.from
   * returns null for the given combination of fields.
   */
  fun toModel(): dev.ohs.fhir.model.r4.QuestionnaireResponse.Item.Answer.Value =
    dev.ohs.fhir.model.r4.QuestionnaireResponse.Item.Answer.Value.from(
      dev.ohs.fhir.model.r4.Boolean.of(this@QuestionnaireResponseItemAnswerValueSurrogate.valueBoolean, _valueBoolean),
      Decimal.of(this@QuestionnaireResponseItemAnswerValueSurrogate.valueDecimal, _valueDecimal),
      dev.ohs.fhir.model.r4.Integer.of(value = this.valueInteger, element = _valueInteger),
      Date.of(value = FhirDate.fromString(valueDate), element = _valueDate),
      DateTime.of(value = FhirDateTime.fromString(valueDateTime), element = _valueDateTime),
      Time.of(value = valueTime, element = _valueTime),
      dev.ohs.fhir.model.r4.String.of(value = valueString, element = _valueString),
      Uri.of(value = valueUri, element = _valueUri),
      valueAttachment,
      valueCoding,
      valueQuantity,
      valueReference
    )!!

  companion object {
    fun fromModel(model: dev.ohs.fhir.model.r4.QuestionnaireResponse.Item.Answer.Value): QuestionnaireResponseItemAnswerValueSurrogate  {
      // let runs even when asBoolean() yields null: it is then null, so both halves of the pair
      // become null and the variant is left out of the surrogate.
      val (valueBoolean, _valueBoolean) = model.asBoolean()?.value.let {
        it?.value to it?.toElement()
      }

      val (valueDecimal, _valueDecimal) = model.asDecimal()?.value.let {
        // The decimal goes through its text form into a Double, so digits beyond Double precision
        // are rounded away before serialization.
        it?.value?.toString()?.toDouble() to it?.toElement()
      }

      val (valueInteger, _valueInteger) = model.asInteger()?.value.let {
        it?.value to it?.toElement()
      }

      // Dates and date-times are stored as their toString text; toModel turns that text back into
      // values with FhirDate.fromString and FhirDateTime.fromString.
      val (valueDate, _valueDate) = model.asDate()?.value.let {
        it?.value?.toString() to it?.toElement()
      }

      val (valueDateTime, _valueDateTime) = model.asDateTime()?.value.let {
        it?.value?.toString() to it?.toElement()
      }

      // Time keeps its LocalTime value unchanged; LocalTimeSerializer handles its encoding.
      val (valueTime, _valueTime) = model.asTime()?.value.let {
        it?.value to it?.toElement()
      }

      val (valueString, _valueString) = model.asString()?.value.let {
        it?.value to it?.toElement()
      }

      val (valueUri, _valueUri) = model.asUri()?.value.let {
        it?.value to it?.toElement()
      }

      // Complex variants have no separate Element field, so the model objects are placed into the
      // surrogate as they are.
      val valueAttachment = model.asAttachment()?.value
      val valueCoding = model.asCoding()?.value
      val valueQuantity = model.asQuantity()?.value
      val valueReference = model.asReference()?.value

      // Each pair from above maps to its same-named parameter; a variant the model does not hold
      // stays null here.
      return QuestionnaireResponseItemAnswerValueSurrogate(
        valueBoolean = valueBoolean,
        _valueBoolean = _valueBoolean,

        valueDecimal = valueDecimal,
        _valueDecimal = _valueDecimal,

        valueInteger = valueInteger,
        _valueInteger = _valueInteger,

        valueDate = valueDate,
        _valueDate = _valueDate,

        valueDateTime = valueDateTime,
        _valueDateTime = _valueDateTime,

        valueTime = valueTime,
        _valueTime = _valueTime,

        valueString = valueString,
        _valueString = _valueString,

        valueUri = valueUri,
        _valueUri = _valueUri,

        valueAttachment = valueAttachment,
        valueCoding = valueCoding,
        valueQuantity = valueQuantity,
        valueReference = valueReference,
      )
    }
  }
}
