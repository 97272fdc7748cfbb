/*
 * Maps a questionnaire enableWhen answer, a choice of one of ten value types, to and from a flat
 * serializable form. Each type gets its own nullable field, and the primitive types also get an
 * underscore field holding their Element part. The class is decoded by kotlinx.serialization, and
 * then toModel rebuilds the model answer. fromModel goes the other way, filling the fields from
 * the model's typed accessors before encoding.
 */
package dev.ohs.fhir.model.r5.surrogates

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
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import dev.ohs.fhir.model.r5.serializers.DoubleSerializer
import dev.ohs.fhir.model.r5.serializers.LocalTimeSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.datetime.LocalTime
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key missing from the input decodes as null. Coding, quantity
 * and reference have no underscore partner because they are not split into a value and an Element.
 */
@Serializable
internal data class QuestionnaireItemEnableWhenAnswerSurrogate(
  val answerBoolean: Boolean? = null,
  val _answerBoolean: Element? = null,
  @Serializable(with = DoubleSerializer::class) val answerDecimal: Double? = null,
  val _answerDecimal: Element? = null,
  val answerInteger: Int? = null,
  val _answerInteger: Element? = null,
  val answerDate: String? = null,
  val _answerDate: Element? = null,
  val answerDateTime: String? = null,
  val _answerDateTime: Element? = null,
  @Serializable(with = LocalTimeSerializer::class) val answerTime: LocalTime? = null,
  val _answerTime: Element? = null,
  val answerString: String? = null,
  val _answerString: Element? = null,
  @Serializable(with = CodingSerializer::class) val answerCoding: Coding? = null,
  @Serializable(with = QuantitySerializer::class) val answerQuantity: Quantity? = null,
  @Serializable(with = ReferenceSerializer::class) val answerReference: Reference? = null,
) {
  /**
   * All ten candidates go to Answer.from, which picks the variant. If from returns null, the
   * non-null assertion throws a NullPointerException instead of returning a partial answer.
   */
  fun toModel(): Questionnaire.Item.EnableWhen.Answer {
    // Date and date-time arrive as plain strings and are parsed here. Time is already a LocalTime,
    // decoded by LocalTimeSerializer.
    return Questionnaire.Item.EnableWhen.Answer.from(
      booleanValue = dev.ohs.fhir.model.r5.Boolean.of(answerBoolean, _answerBoolean),
      decimalValue = Decimal.of(answerDecimal, _answerDecimal),
      integerValue = dev.ohs.fhir.model.r5.Integer.of(answerInteger, _answerInteger),
      dateValue = Date.of(FhirDate.fromString(answerDate), _answerDate),
      dateTimeValue = DateTime.of(FhirDateTime.fromString(answerDateTime), _answerDateTime),
      timeValue = Time.of(answerTime, _answerTime),
      stringValue = dev.ohs.fhir.model.r5.String.of(answerString, _answerString),
      codingValue = answerCoding,
      quantityValue = answerQuantity,
      referenceValue = answerReference,
    )!!
  }

  companion object {
    /**
     * Each field pair reads the matching asX() accessor. Where that accessor gives null, the pair
     * stays null. The decimal goes through its text form into a Double, so digits beyond Double
     * precision are not kept.
     */
    fun fromModel(
      model: Questionnaire.Item.EnableWhen.Answer
    ): QuestionnaireItemEnableWhenAnswerSurrogate {
      return QuestionnaireItemEnableWhenAnswerSurrogate(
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
}
