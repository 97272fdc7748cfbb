/*
 * Flattens a questionnaire enable-when answer, a value that holds one of several types, into a
 * serializable shape with one nullable field per type. toModel rebuilds the model answer from
 * these fields, and the companion's fromModel fills them from a model answer. Each primitive field
 * has an underscore-prefixed Element sibling that carries the element data that sits beside the
 * raw value.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.Date
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Decimal
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Questionnaire
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Time
import dev.ohs.fhir.model.r4b.serializers.CodingSerializer
import dev.ohs.fhir.model.r4b.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4b.serializers.LocalTimeSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.datetime.LocalTime
import kotlinx.serialization.Serializable

/**
 * Dates and date-times are kept as text, while decimal, time, coding, quantity and reference
 * fields use the serializers named on them. Coding, quantity and reference have no underscore
 * sibling because they are passed through as whole objects.
 */
@Serializable
public data class QuestionnaireItemEnableWhenAnswerSurrogate(
  public var answerBoolean: Boolean? = null,
  public var _answerBoolean: Element? = null,
  @Serializable(DoubleSerializer::class)
  public var answerDecimal: Double? = null,
  public var _answerDecimal: Element? = null,
  public var answerInteger: Int? = null,
  public var _answerInteger: Element? = null,
  public var answerDate: String? = null,
  public var _answerDate: Element? = null,
  public var answerDateTime: String? = null,
  public var _answerDateTime: Element? = null,
  @Serializable(LocalTimeSerializer::class)
  public var answerTime: LocalTime? = null,
  public var _answerTime: Element? = null,
  public var answerString: String? = null,
  public var _answerString: Element? = null,
  @Serializable(CodingSerializer::class)
  public var answerCoding: Coding? = null,
  @Serializable(QuantitySerializer::class)
  public var answerQuantity: Quantity? = null,
  @Serializable(ReferenceSerializer::class)
  public var answerReference: Reference? = null,
) {
  /**
   * Wraps each raw value with its Element sibling and hands every candidate to Answer.from. Dates
   * and date-times are parsed from their text with fromString first. The trailing !! turns a null
   * result from from into a NullPointerException, so a surrogate from which no answer can be built
   * fails here.
   */
  public fun toModel(): Questionnaire.Item.EnableWhen.Answer = Questionnaire.Item.EnableWhen.Answer.from(
    booleanValue = dev.ohs.fhir.model.r4b.Boolean.of(answerBoolean, _answerBoolean),
    decimalValue = Decimal.of(answerDecimal, _answerDecimal),
    integerValue = dev.ohs.fhir.model.r4b.Integer.of(answerInteger, _answerInteger),
    dateValue = Date.of(FhirDate.fromString(answerDate), _answerDate),
    dateTimeValue = DateTime.of(FhirDateTime.fromString(answerDateTime), _answerDateTime),
    timeValue = Time.of(answerTime, _answerTime),
    stringValue = dev.ohs.fhir.model.r4b.String.of(answerString, _answerString),
    codingValue = answerCoding,
    quantityValue = answerQuantity,
    referenceValue = answerReference,
  )!!

  /**
   * Holds the conversion in the model-to-surrogate direction.
   */
  public companion object {
    /**
     * Each asX() call yields null unless the model holds that type, so only the matching value and
     * its sibling are filled and every other field stays null. A decimal goes through its string
     * form into a Double.
     */
    public fun fromModel(model: Questionnaire.Item.EnableWhen.Answer): QuestionnaireItemEnableWhenAnswerSurrogate =
        QuestionnaireItemEnableWhenAnswerSurrogate(
      answerBoolean = model.asBoolean()?.value?.value,
      _answerBoolean = model.asBoolean()?.value?.toElement(),
      answerDecimal = model.asDecimal()?.value?.value?.toString()?.toDouble(),
      _answerDecimal = model.asDecimal()?.value?.toElement(),
      answerInteger = model.asInteger()?.value?.value,
      _answerInteger = model.asInteger()?.value?.toElement(),
      answerDate = model.asDate()?.value?.value?.toString(),
      _answerDate = model.asDate()?.value?.toElement(),
      answerDateTime = model.asDateTime()?.value?.value?.toString(),
      _answerDateTime = model.asDateTime()?.value?.toElement(),
      answerTime = model.asTime()?.value?.value,
      _answerTime = model.asTime()?.value?.toElement(),
      answerString = model.asString()?.value?.value,
      _answerString = model.asString()?.value?.toElement(),
      answerCoding = model.asCoding()?.value,
      answerQuantity = model.asQuantity()?.value,
      answerReference = model.asReference()?.value,
    )
  }
}
