/*
 * Converts a Claim supporting-info value, which holds one of several types, to and from a flat
 * serializable form with one nullable property per type. Boolean and String alternatives are each
 * split into a raw value plus a sibling underscore Element, while Quantity, Attachment and
 * Reference use their own serializers.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.Claim
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ClaimSupportingInfoValueSurrogate(
  public var valueBoolean: kotlin.Boolean? = null,
  public var _valueBoolean: Element? = null,
  public var valueString: kotlin.String? = null,
  public var _valueString: Element? = null,
  public var valueQuantity: @Serializable(with = QuantitySerializer::class) Quantity? = null,
  public var valueAttachment: @Serializable(with = AttachmentSerializer::class) Attachment? = null,
  public var valueReference: @Serializable(with = ReferenceSerializer::class) Reference? = null,
) {
  /**
   * Each primitive's raw value and Element are joined back together before from chooses among the
   * alternatives, and the !! throws if from returns null.
   */
  public fun toModel(): Claim.SupportingInfo.Value = Claim.SupportingInfo.Value.from(
    dev.ohs.fhir.model.r4b.Boolean.of(valueBoolean, _valueBoolean),
    dev.ohs.fhir.model.r4b.String.of(valueString, _valueString),
    valueQuantity,
    valueAttachment,
    valueReference,
  )!!

  public companion object {
    /**
     * Any alternative whose asX() call yields null leaves both its value and underscore fields
     * null.
     */
    public fun fromModel(model: Claim.SupportingInfo.Value):
        ClaimSupportingInfoValueSurrogate = ClaimSupportingInfoValueSurrogate(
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
