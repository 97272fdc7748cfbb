/*
 * Converts the supporting-info choice value between its model form and a flat serializable shape
 * that has one nullable field per allowed type. Decoding rebuilds the Boolean and String
 * primitives from each value and `_value` pair, then passes all five candidates to Value.from.
 * Encoding reads each type through its as-accessor and leaves unmatched fields null.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ExplanationOfBenefit
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Primitive choices pair a raw value with an underscore Element for ids and extensions, while
 * complex types use their own serializers.
 */
@Serializable
public data class ExplanationOfBenefitSupportingInfoValueSurrogate(
  public var valueBoolean: kotlin.Boolean? = null,
  public var _valueBoolean: Element? = null,
  public var valueString: kotlin.String? = null,
  public var _valueString: Element? = null,
  @Serializable(with = QuantitySerializer::class)
  public var valueQuantity: Quantity? = null,
  @Serializable(with = AttachmentSerializer::class)
  public var valueAttachment: Attachment? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var valueReference: Reference? = null,
) {

  /**
   * The `!!` throws if Value.from returns null for the supplied fields.
   */
  public fun toModel(): ExplanationOfBenefit.SupportingInfo.Value =
    ExplanationOfBenefit.SupportingInfo.Value.from(
      dev.ohs.fhir.model.r4b.Boolean.of(valueBoolean, _valueBoolean),
      dev.ohs.fhir.model.r4b.String.of(valueString, _valueString),
      valueQuantity,
      valueAttachment,
      valueReference,
    )!!

  public companion object {
    public fun fromModel(model: ExplanationOfBenefit.SupportingInfo.Value):
        ExplanationOfBenefitSupportingInfoValueSurrogate {
      val supportingInfo = model
      // Each as-accessor is called twice for primitives: once for the raw value and once for its
      // element.
      return ExplanationOfBenefitSupportingInfoValueSurrogate(
        valueBoolean = supportingInfo.asBoolean()?.value?.value,
        _valueBoolean = supportingInfo.asBoolean()?.value?.toElement(),
        valueString = supportingInfo.asString()?.value?.value,
        _valueString = supportingInfo.asString()?.value?.toElement(),
        valueQuantity = supportingInfo.asQuantity()?.value,
        valueAttachment = supportingInfo.asAttachment()?.value,
        valueReference = supportingInfo.asReference()?.value,
      )
    }
  }
}
