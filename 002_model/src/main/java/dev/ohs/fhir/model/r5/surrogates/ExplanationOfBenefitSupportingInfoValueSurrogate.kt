/*
 * Converts an ExplanationOfBenefit supporting-info choice value to and from a flat serializable
 * form with one nullable field per variant. fromModel reads each variant through its as-accessor,
 * splitting Boolean and String into a raw Kotlin value plus an Element. toModel rejoins those
 * pairs and hands all six candidates to Value.from.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ExplanationOfBenefit

import kotlinx.serialization.Serializable

@Serializable
data class ExplanationOfBenefitSupportingInfoValueSurrogate(
  var valueBoolean: kotlin.Boolean? = null,
  var _valueBoolean: Element? = null,
  var valueString: kotlin.String? = null,
  var _valueString: Element? = null,
  var valueQuantity: dev.ohs.fhir.model.r5.Quantity? = null,
  var valueAttachment: dev.ohs.fhir.model.r5.Attachment? = null,
  var valueReference: dev.ohs.fhir.model.r5.Reference? = null,
  var valueIdentifier: dev.ohs.fhir.model.r5.Identifier? = null,
) {

  fun toModel(): ExplanationOfBenefit.SupportingInfo.Value {
    val value =
      ExplanationOfBenefit.SupportingInfo.Value.from(
        dev.ohs.fhir.model.r5.Boolean.of(valueBoolean, _valueBoolean),
        dev.ohs.fhir.model.r5.String.of(valueString, _valueString),
        valueQuantity,
        valueAttachment,
        valueReference,
        valueIdentifier,
      )
    // If Value.from returns null, the non-null assertion throws a NullPointerException instead of
    // returning null.
    return value!!
  }

  companion object {
    fun fromModel(
      model: ExplanationOfBenefit.SupportingInfo.Value,
    ): ExplanationOfBenefitSupportingInfoValueSurrogate {
      // The raw value and its Element are stored separately so that they serialize under the
      // paired keys valueBoolean and _valueBoolean.
      val valueBoolean = model.asBoolean()?.value?.value
      val elementBoolean = model.asBoolean()?.value?.toElement()

      val valueString = model.asString()?.value?.value
      val elementString = model.asString()?.value?.toElement()

      // When an accessor returns null, the matching field stays null.
      val quantity = model.asQuantity()?.value
      val attachment = model.asAttachment()?.value
      val reference = model.asReference()?.value
      val identifier = model.asIdentifier()?.value

      return ExplanationOfBenefitSupportingInfoValueSurrogate(
        valueBoolean = valueBoolean,
        _valueBoolean = elementBoolean,
        valueString = valueString,
        _valueString = elementString,
        valueQuantity = quantity,
        valueAttachment = attachment,
        valueReference = reference,
        valueIdentifier = identifier,
      )
    }
  }
}
