/*
 * Converts a Contract term offer answer value between its flat serialized form and the model's
 * choice type. The surrogate has one nullable field per allowed value kind, and each primitive
 * kind has a partner field prefixed with an underscore that carries its Element. toModel joins
 * each value with its Element and passes them all to the model factory. fromModel fills each pair
 * of fields from the matching as* accessor and leaves the fields null when that accessor yields
 * null.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Attachment
import dev.ohs.fhir.model.r4.Coding
import dev.ohs.fhir.model.r4.Contract
import dev.ohs.fhir.model.r4.Date
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Decimal
import dev.ohs.fhir.model.r4.Element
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
 * Date and dateTime are held as raw strings and parsed only in toModel; the four complex kinds
 * (Attachment, Coding, Quantity, Reference) have no underscore partner.
 */
@Serializable
data class ContractTermOfferAnswerValueSurrogate(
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
     * Throws a NullPointerException through the !! whenever Value.from returns null, so callers
     * get either a Value or an exception.
     */
    fun toModel(): Contract.Term.Offer.Answer.Value {
        // Arguments are positional, so their order must match the parameters of Value.from.
        // Boolean, Integer and String are fully qualified because the constructor fields use
        // Kotlin's own types of those names, which an import would shadow.
        return Contract.Term.Offer.Answer.Value.from(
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
            valueReference,
        )!!
    }

    companion object {
        /**
         * Each primitive's value and Element are read through separate as* calls, and either half
         * may be null on its own. The decimal is converted to text and then to Double, so digits
         * beyond Double precision are lost: "0.1000000000000000055" becomes 0.1.
         */
        fun fromModel(model: Contract.Term.Offer.Answer.Value): ContractTermOfferAnswerValueSurrogate {
            return ContractTermOfferAnswerValueSurrogate(
                valueBoolean = model.asBoolean()?.value?.value,
                _valueBoolean = model.asBoolean()?.value?.toElement(),
                valueDecimal =
                    model
                        .asDecimal()
                        ?.value
                        ?.value
                        ?.toString()
                        ?.toDouble(),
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
}
