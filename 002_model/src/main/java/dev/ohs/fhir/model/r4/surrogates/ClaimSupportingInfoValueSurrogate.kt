/*
 * Converts a claim supporting-info choice value between its model form and a flat serializable
 * form that holds one nullable property per allowed type. Boolean and String each have a raw value
 * plus an underscore-prefixed Element. toModel rebuilds the choice from these properties, and
 * fromModel fills them from the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Attachment
import dev.ohs.fhir.model.r4.Claim
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Reference
import kotlinx.serialization.Serializable

@Serializable
internal data class ClaimSupportingInfoValueSurrogate(
  var valueBoolean: Boolean? = null,
  var _valueBoolean: Element? = null,
  var valueString: String? = null,
  var _valueString: Element? = null,
  var valueQuantity: Quantity? = null,
  var valueAttachment: Attachment? = null,
  var valueReference: Reference? = null,
) {
  /**
   * The raw values and their Element parts are joined through the of calls before from picks the
   * choice.
   */
  fun toModel(): Claim.SupportingInfo.Value {
    // The !! turns a null result from from into a NullPointerException.
    return Claim.SupportingInfo.Value.from(
      dev.ohs.fhir.model.r4.Boolean.of(valueBoolean, _valueBoolean),
      dev.ohs.fhir.model.r4.String.of(valueString, _valueString),
      valueQuantity,
      valueAttachment,
      valueReference,
    )!!
  }

  companion object {
    /**
     * Each property is read through the matching as-accessor, with Boolean and String split into
     * the raw value and the Element from toElement.
     */
    fun fromModel(model: Claim.SupportingInfo.Value): ClaimSupportingInfoValueSurrogate {
      return ClaimSupportingInfoValueSurrogate(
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
}
