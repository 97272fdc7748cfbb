/*
 * Converts an AdverseEvent supporting-info item to a serializable form with one nullable field per
 * choice, and back again: fromModel copies whichever value the item exposes, and toModel passes
 * both fields to Item.from.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.AdverseEvent
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class AdverseEventSupportingInfoItemSurrogate(
  @Serializable(ReferenceSerializer::class) var itemReference: Reference? = null,
  @Serializable(CodeableConceptSerializer::class) var itemCodeableConcept: CodeableConcept? = null
) {
  fun toModel(): AdverseEvent.SupportingInfo.Item {
    // The !! makes decoding throw a NullPointerException whenever Item.from returns null for this
    // pair of fields.
    return AdverseEvent.SupportingInfo.Item.from(itemReference, itemCodeableConcept)!!
  }

  companion object {
    fun fromModel(model: AdverseEvent.SupportingInfo.Item): AdverseEventSupportingInfoItemSurrogate {
      // When asReference() or asCodeableConcept() returns null, the matching field stays null.
      val reference = model.asReference()?.value
      val concept = model.asCodeableConcept()?.value

      return AdverseEventSupportingInfoItemSurrogate(
        itemReference = reference,
        itemCodeableConcept = concept,
      )
    }
  }
}
