/*
 * Converts a Questionnaire answer-option choice value between the model type and a flat
 * serializable form with one field per allowed type. Integer, date, time and string values each
 * pair a raw value with an underscore Element, which toModel joins back into model primitives
 * before passing all six candidates to Value.from. The date travels as text, parsed by
 * FhirDate.fromString. toModel throws if Value.from returns null.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.Date
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.Questionnaire
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Time
import dev.ohs.fhir.model.r4b.serializers.CodingSerializer
import dev.ohs.fhir.model.r4b.serializers.LocalTimeSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer

import kotlinx.datetime.LocalTime
import kotlinx.serialization.Serializable

/** A Questionnaire Item Answer Option Value Surrogate */
@Serializable
public data class QuestionnaireItemAnswerOptionValueSurrogate(
  public var valueInteger: Int? = null,
  public var _valueInteger: Element? = null,
  public var valueDate: String? = null,
  public var _valueDate: Element? = null,
  @Serializable(with = LocalTimeSerializer::class) public var valueTime: LocalTime? = null,
  public var _valueTime: Element? = null,
  public var valueString: String? = null,
  public var _valueString: Element? = null,
  @Serializable(with = CodingSerializer::class) public var valueCoding: Coding? = null,
  @Serializable(with = ReferenceSerializer::class) public var valueReference: Reference? = null
) {
  /** Returns the model representation */
  public fun toModel(): Questionnaire.Item.AnswerOption.Value =
    Questionnaire.Item.AnswerOption.Value.from(
      dev.ohs.fhir.model.r4b.Integer.of(valueInteger, _valueInteger),
      Date.of(FhirDate.fromString(valueDate), _valueDate),
      Time.of(valueTime, _valueTime),
      dev.ohs.fhir.model.r4b.String.of(valueString, _valueString),
      valueCoding,
      valueReference,
    )!!

  /**
   * fromModel fills each field through a safe-call chain on the matching as* accessor, so a null
   * at any step leaves that field null. Raw value and Element are read separately, so either can
   * be present alone. Coding and Reference have no Element fields.
   */
  public companion object {
    /** Returns the surrogate representation */
    public fun fromModel(
      model: Questionnaire.Item.AnswerOption.Value
    ): QuestionnaireItemAnswerOptionValueSurrogate =
      QuestionnaireItemAnswerOptionValueSurrogate(
        model.asInteger()?.value?.value,
        model.asInteger()?.value?.toElement(),
        model.asDate()?.value?.value?.toString(),
        model.asDate()?.value?.toElement(),
        model.asTime()?.value?.value,
        model.asTime()?.value?.toElement(),
        model.asString()?.value?.value,
        model.asString()?.value?.toElement(),
        model.asCoding()?.value,
        model.asReference()?.value
      )
  }
}
