/*
 * Converts the AdverseEvent.SuspectEntity.Instance choice value to and from a serializable form
 * with one nullable field per alternative: fromModel fills the fields, and toModel rebuilds the
 * model from them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.AdverseEvent
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class AdverseEventSuspectEntityInstanceSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var instanceCodeableConcept: CodeableConcept? = null,

  @Serializable(with = ReferenceSerializer::class)
  var instanceReference: Reference? = null,
) {
  /**
   * Passes both fields to Instance.from, and the !! throws a NullPointerException if from returns
   * null.
   */
  fun toModel(): AdverseEvent.SuspectEntity.Instance {
    return AdverseEvent.SuspectEntity.Instance.from(
      instanceCodeableConcept,
      instanceReference,
    )!!
  }

  companion object {
    /**
     * Each field takes the wrapped value from the matching as* accessor, or null when that
     * accessor returns null.
     */
    fun fromModel(model: AdverseEvent.SuspectEntity.Instance): AdverseEventSuspectEntityInstanceSurrogate {
      return AdverseEventSuspectEntityInstanceSurrogate(
        instanceCodeableConcept = model.asCodeableConcept()?.value,
        instanceReference = model.asReference()?.value,
      )
    }
  }
}
