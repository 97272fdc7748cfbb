/*
 * Converts a questionnaire enable-when answer between the model type and a flat serializable form,
 * in both directions. Each answer variant is a nullable field, so the JSON has one key per
 * variant. `fromModel` reads the model through its `as*` accessors into these fields. `toModel`
 * rebuilds the wrappers and passes them all to `Answer.from`.
 */
package dev.ohs.fhir.model.r4.surrogates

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
import dev.ohs.fhir.model.r4.serializers.CodingSerializer
import dev.ohs.fhir.model.r4.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4.serializers.LocalTimeSerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.datetime.LocalTime
import kotlinx.serialization.Serializable

/**
 * Primitive variants come in pairs: the plain value and an underscore-prefixed `Element` carrying
 * that value's extra element data. `answerCoding`, `answerQuantity` and `answerReference` have no
 * underscore partner. Dates and date-times stay as strings here and are parsed only in `toModel`.
 */
@Serializable
data class QuestionnaireItemEnableWhenAnswerSurrogate(
  var answerBoolean: Boolean? = null,
  var _answerBoolean: Element? = null,
  @Serializable(with = DoubleSerializer::class) var answerDecimal: Double? = null,
  var _answerDecimal: Element? = null,
  var answerInteger: Int? = null,
  var _answerInteger: Element? = null,
  var answerDate: String? = null,
  var _answerDate: Element? = null,
  var answerDateTime: String? = null,
  var _answerDateTime: Element? = null,
  @Serializable(with = LocalTimeSerializer::class) var answerTime: LocalTime? = null,
  var _answerTime: Element? = null,
  var answerString: String? = null,
  var _answerString: Element? = null,
  @Serializable(with = CodingSerializer::class) var answerCoding: Coding? = null,
  @Serializable(with = QuantitySerializer::class) var answerQuantity: Quantity? = null,
  @Serializable(with = ReferenceSerializer::class) var answerReference: Reference? = null,
) {
  /**
   * Each value and `Element` pair is combined with its type's `of`, and date strings are first
   * parsed with `fromString`. All ten candidates go to `Answer.from`, and the `!!` throws a
   * NullPointerException if `from` returns null.
   */
  fun toModel(): Questionnaire.Item.EnableWhen.Answer {
    return Questionnaire.Item.EnableWhen.Answer.from(
      dev.ohs.fhir.model.r4.Boolean.of(answerBoolean, _answerBoolean),
      Decimal.of(answerDecimal, _answerDecimal),
      dev.ohs.fhir.model.r4.Integer.of(answerInteger, _answerInteger),
      Date.of(FhirDate.fromString(answerDate), _answerDate),
      DateTime.of(FhirDateTime.fromString(answerDateTime), _answerDateTime),
      Time.of(answerTime, _answerTime),
      dev.ohs.fhir.model.r4.String.of(answerString, _answerString),
      answerCoding,
      answerQuantity,
      answerReference,
    )!!
  }

  companion object {
    fun fromModel(
      model: Questionnaire.Item.EnableWhen.Answer,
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
