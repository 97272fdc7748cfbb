/*
 * Converts the AdverseEvent.MitigatingAction.Item choice value to and from a flat serializable
 * form that has one nullable field per alternative, with toModel and fromModel as the two
 * directions.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.AdverseEvent
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class AdverseEventMitigatingActionItemSurrogate(
  @Serializable(ReferenceSerializer::class) var itemReference: Reference? = null,
  @Serializable(CodeableConceptSerializer::class) var itemCodeableConcept: CodeableConcept? = null
) {

  /**
   * Both fields are passed to Item.from, and the !! throws NullPointerException whenever from
   * returns null for that combination.
   */
  fun toModel(): AdverseEvent.MitigatingAction.Item {
    return AdverseEvent.MitigatingAction.Item.from(
      referenceValue = itemReference,
      codeableConceptValue = itemCodeableConcept,
    )!!
  }

  companion object {
    /**
     * Each field takes its value from the matching accessor and stays null when that accessor
     * returns null.
     */
    fun fromModel(model: AdverseEvent.MitigatingAction.Item): AdverseEventMitigatingActionItemSurrogate {
      return AdverseEventMitigatingActionItemSurrogate(
        itemReference = model.asReference()?.value,
        itemCodeableConcept = model.asCodeableConcept()?.value,
      )
    }
  }
}
