/*
 * Converts a claim supporting-info value between the model type and a flat serializable form with
 * one nullable field per allowed type; fromModel spreads the value across these fields and toModel
 * folds them back through Claim.SupportingInfo.Value.from.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Attachment
import dev.ohs.fhir.model.r5.Claim
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Reference

import kotlinx.serialization.Serializable

/**
 * Boolean and string keep their raw value and their Element part in separate fields, following the
 * FHIR JSON underscore convention for primitive extensions.
 */
@Serializable
public data class ClaimSupportingInfoValueSurrogate(
  public var valueBoolean: Boolean? = null,
  public var _valueBoolean: Element? = null,
  public var valueString: String? = null,
  public var _valueString: Element? = null,
  public var valueQuantity: Quantity? = null,
  public var valueAttachment: Attachment? = null,
  public var valueReference: Reference? = null,
  public var valueIdentifier: Identifier? = null,
) {
  /**
   * The !! throws NullPointerException whenever from returns null.
   */
  public fun toModel(): Claim.SupportingInfo.Value =
    Claim.SupportingInfo.Value.from(
      dev.ohs.fhir.model.r5.Boolean.of(valueBoolean, _valueBoolean),
      dev.ohs.fhir.model.r5.String.of(valueString, _valueString),
      valueQuantity,
      valueAttachment,
      valueReference,
      valueIdentifier,
    )!!

  public companion object {
    /**
     * Each field comes from the matching accessor, staying null where that accessor returns null.
     */
    public fun fromModel(model: Claim.SupportingInfo.Value): ClaimSupportingInfoValueSurrogate {
      val boolean = model.asBoolean()
      val string = model.asString()

      return ClaimSupportingInfoValueSurrogate(
        valueBoolean = boolean?.value?.value,
        _valueBoolean = boolean?.value?.toElement(),
        valueString = string?.value?.value,
        _valueString = string?.value?.toElement(),
        valueQuantity = model.asQuantity()?.value,
        valueAttachment = model.asAttachment()?.value,
        valueReference = model.asReference()?.value,
        valueIdentifier = model.asIdentifier()?.value,
      )
    }
  }
}
