/*
 * Carries the preventive action item of an adverse event as two nullable fields, one per
 * alternative, so kotlinx.serialization can encode it; toModel and fromModel convert between this
 * form and the model type.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.AdverseEvent
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class AdverseEventPreventiveActionItemSurrogate(
  @Serializable(with = ReferenceSerializer::class) public var itemReference: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var itemCodeableConcept: CodeableConcept? = null,
) {
  public fun toModel(): AdverseEvent.PreventiveAction.Item {
    // The non-null assertion throws NullPointerException whenever from returns null for the given
    // pair of fields.
    return AdverseEvent.PreventiveAction.Item.from(itemReference, itemCodeableConcept)!!
  }

  public companion object {
    public fun fromModel(model: AdverseEvent.PreventiveAction.Item): AdverseEventPreventiveActionItemSurrogate {
      // Each field receives the wrapped value only when the model holds that alternative, and null
      // otherwise.
      return AdverseEventPreventiveActionItemSurrogate(
          model.asReference()?.value, model.asCodeableConcept()?.value)
    }
  }
}
