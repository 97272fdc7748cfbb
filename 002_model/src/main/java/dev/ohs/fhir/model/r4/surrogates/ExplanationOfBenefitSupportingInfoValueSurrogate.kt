/*
 * Flattens the supporting-info value, which holds one of several alternative types, into one
 * nullable property per alternative so kotlinx.serialization can read and write it. Boolean and
 * string alternatives are split into the raw value and an underscore-prefixed Element carrying
 * that primitive's extra element data. toModel rebuilds both primitive wrappers with of and hands
 * every field to Value.from; the !! makes conversion throw NullPointerException whenever from
 * returns null.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Attachment
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ExplanationOfBenefit
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/* This is a helper class for serializing and deserializing [ExplanationOfBenefit.SupportingInfo.Value] instances */
@Serializable
data class ExplanationOfBenefitSupportingInfoValueSurrogate(
  var valueBoolean: Boolean? = null,
  var _valueBoolean: Element? = null,
  var valueString: String? = null,
  var _valueString: Element? = null,
  var valueQuantity: @Serializable(with = QuantitySerializer::class) Quantity? = null,
  var valueAttachment: @Serializable(with = AttachmentSerializer::class) Attachment? = null,
  var valueReference: @Serializable(with = ReferenceSerializer::class) Reference? = null,
) {
  /* Return the model object for this surrogate */
  fun toModel(): ExplanationOfBenefit.SupportingInfo.Value =
    ExplanationOfBenefit.SupportingInfo.Value.from(
        dev.ohs.fhir.model.r4.Boolean.of(value = valueBoolean, element = _valueBoolean),
      dev.ohs.fhir.model.r4.String.of(value = valueString, element = _valueString),
      valueQuantity,
      valueAttachment,
      valueReference,
    )!!

  /**
   * fromModel reads each asX accessor; the safe calls leave a property null wherever the accessor
   * or its value is null. A string value with extensions, for instance, fills valueString and
   * _valueString only.
   */
  companion object {
    /* Return the surrogate object for the given model */
    fun fromModel(model: ExplanationOfBenefit.SupportingInfo.Value) =
      ExplanationOfBenefitSupportingInfoValueSurrogate(
        valueBoolean = model.asBoolean()?.value?.value,
        _valueBoolean = model.asBoolean()?.value?.toElement(),
        valueString = model.asString()?.value?.value,
        _valueString = model.asString()?.value?.toElement(),
        valueQuantity = model.asQuantity()?.value,
        valueAttachment = model.asAttachment()?.value,
        valueReference = model.asReference()?.value,
      )
  }
}
