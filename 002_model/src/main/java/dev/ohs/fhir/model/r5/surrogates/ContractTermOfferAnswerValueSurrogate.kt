/*
 * Converts a contract term offer answer's choice value between the model type and a flat
 * serializable surrogate with one nullable field per choice type. fromModel spreads the model's
 * active choice into these fields, and toModel gathers every field back into the model through
 * Value.from. Primitive choices carry their data in two fields: a value field and an
 * underscore-prefixed Element field, as in FHIR JSON.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Attachment
import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Contract
import dev.ohs.fhir.model.r5.Date
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Decimal
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDate
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Quantity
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
 * Dates and date-times stay as raw strings here and are parsed only in toModel. Attachment,
 * Coding, Quantity and Reference have no underscore partner and use their own serializers.
 */
@Serializable
data class ContractTermOfferAnswerValueSurrogate(
  var valueBoolean: Boolean? = null,
  var _valueBoolean: Element? = null,
  @Serializable(with = DoubleSerializer::class) var valueDecimal: Double? = null,
  var _valueDecimal: Element? = null,
  var valueInteger: Int? = null,
  var _valueInteger: Element? = null,
  var valueDate: String? = null,
  var _valueDate: Element? = null,
  var valueDateTime: String? = null,
  var _valueDateTime: Element? = null,
  @Serializable(with = LocalTimeSerializer::class) var valueTime: LocalTime? = null,
  var _valueTime: Element? = null,
  var valueString: String? = null,
  var _valueString: Element? = null,
  var valueUri: String? = null,
  var _valueUri: Element? = null,
  @Serializable(with = AttachmentSerializer::class) var valueAttachment: Attachment? = null,
  @Serializable(with = CodingSerializer::class) var valueCoding: Coding? = null,
  @Serializable(with = QuantitySerializer::class) var valueQuantity: Quantity? = null,
  @Serializable(with = ReferenceSerializer::class) var valueReference: Reference? = null,
) {
  /**
   * Every choice is wrapped, set or not, and all are passed to Value.from, so choosing among them
   * is left to from. Date strings are parsed by FhirDate and FhirDateTime before wrapping. The
   * trailing !! throws NullPointerException whenever from returns null.
   */
  fun toModel(): Contract.Term.Offer.Answer.Value =
    Contract.Term.Offer.Answer.Value.from(
      dev.ohs.fhir.model.r5.Boolean.of(
        valueBoolean,
        _valueBoolean,
      ),
      Decimal.of(
        valueDecimal,
        _valueDecimal,
      ),
      dev.ohs.fhir.model.r5.Integer.of(
        valueInteger,
        _valueInteger,
      ),
      Date.of(
        FhirDate.fromString(valueDate),
        _valueDate,
      ),
      DateTime.of(
        FhirDateTime.fromString(valueDateTime),
        _valueDateTime,
      ),
      Time.of(valueTime, _valueTime),
      dev.ohs.fhir.model.r5.String.of(
        valueString,
        _valueString,
      ),
      Uri.of(valueUri, _valueUri),
      valueAttachment,
      valueCoding,
      valueQuantity,
      valueReference,
    )!!

  companion object {
    fun fromModel(model: Contract.Term.Offer.Answer.Value): ContractTermOfferAnswerValueSurrogate =
      ContractTermOfferAnswerValueSurrogate(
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
