/*
 * Converts a contract term offer answer value, which holds one of several alternative types, to
 * and from a flat serializable form with one nullable property per alternative. fromModel reads
 * the model through its as-accessors into these properties. toModel wraps them back into primitive
 * types and passes all of them to Value.from. Serializers read and write this surrogate, so the
 * JSON field names come from its property names and SerialName annotations.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.Contract
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4b.serializers.CodingSerializer
import dev.ohs.fhir.model.r4b.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4b.serializers.LocalTimeSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.datetime.LocalTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Follows the FHIR JSON layout: a primitive's value sits under its own name, and its id and
 * extensions sit in an Element under the same name with an underscore prefix. Complex alternatives
 * such as Attachment and Reference have no underscore partner. Decimal, time and the complex types
 * use the named custom serializers.
 */
@Serializable
public data class ContractTermOfferAnswerValueSurrogate(
  public var valueBoolean: Boolean? = null,
  @SerialName("_valueBoolean")
  public var _valueBoolean: Element? = null,
  @Serializable(DoubleSerializer::class)
  public var valueDecimal: Double? = null,
  @SerialName("_valueDecimal")
  public var _valueDecimal: Element? = null,
  public var valueInteger: Int? = null,
  @SerialName("_valueInteger")
  public var _valueInteger: Element? = null,
  public var valueDate: String? = null,
  @SerialName("_valueDate")
  public var _valueDate: Element? = null,
  public var valueDateTime: String? = null,
  @SerialName("_valueDateTime")
  public var _valueDateTime: Element? = null,
  @Serializable(LocalTimeSerializer::class)
  public var valueTime: LocalTime? = null,
  @SerialName("_valueTime")
  public var _valueTime: Element? = null,
  public var valueString: String? = null,
  @SerialName("_valueString")
  public var _valueString: Element? = null,
  public var valueUri: String? = null,
  @SerialName("_valueUri")
  public var _valueUri: Element? = null,
  @Serializable(AttachmentSerializer::class)
  public var valueAttachment: Attachment? = null,
  @Serializable(CodingSerializer::class)
  public var valueCoding: Coding? = null,
  @Serializable(QuantitySerializer::class)
  public var valueQuantity: Quantity? = null,
  @Serializable(ReferenceSerializer::class)
  public var valueReference: Reference? = null,
) {
  public companion object {
    public fun fromModel(model: Contract.Term.Offer.Answer.Value) = with(model) { ContractTermOfferAnswerValueSurrogate(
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
      valueReference = asReference()?.value
    ) } 
  }

  /**
   * Wraps each value with its Element through that type's of function, then hands all twelve
   * arguments, primitives first, to Value.from. The !! throws NullPointerException whenever from
   * returns null.
   */
  public fun toModel(): Contract.Term.Offer.Answer.Value =
    Contract.Term.Offer.Answer.Value.from(
      dev.ohs.fhir.model.r4b.Boolean.of(
      valueBoolean, _valueBoolean
    ), 
      dev.ohs.fhir.model.r4b.Decimal.of(
      valueDecimal, _valueDecimal
    ), 
      dev.ohs.fhir.model.r4b.Integer.of(
      valueInteger, _valueInteger
    ), 
      dev.ohs.fhir.model.r4b.Date.of(
      FhirDate.fromString(valueDate), _valueDate
    ), 
      dev.ohs.fhir.model.r4b.DateTime.of(
      FhirDateTime.fromString(valueDateTime), _valueDateTime
    ), 
      dev.ohs.fhir.model.r4b.Time.of(
      valueTime, _valueTime
    ), 
      dev.ohs.fhir.model.r4b.String.of(
      valueString, _valueString
    ), 
      dev.ohs.fhir.model.r4b.Uri.of(
      valueUri, _valueUri
    ), 
      valueAttachment,
      valueCoding,
      valueQuantity,
      valueReference
    )!!
}
