/*
 * Converts a related-action offset between its model form and a flat serializable shape with one
 * nullable field per choice, using the Duration and Range serializers; fromModel flattens it and
 * toModel rebuilds it.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Duration
import dev.ohs.fhir.model.r4.PlanDefinition
import dev.ohs.fhir.model.r4.Range
import dev.ohs.fhir.model.r4.serializers.DurationSerializer
import dev.ohs.fhir.model.r4.serializers.RangeSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class PlanDefinitionActionRelatedActionOffsetSurrogate(
  @Serializable(with = DurationSerializer::class) var offsetDuration: Duration? = null,
  @Serializable(with = RangeSerializer::class) var offsetRange: Range? = null
) {
  /**
   * The !! throws NullPointerException whenever from returns null for the two stored fields.
   */
  fun toModel() =
    PlanDefinition.Action.RelatedAction.Offset.from(
      this.offsetDuration,
      this.offsetRange
    )!!

  companion object {
    /**
     * A field stays null when the model's matching as-call returns null.
     */
    fun fromModel(model: PlanDefinition.Action.RelatedAction.Offset) =
      PlanDefinitionActionRelatedActionOffsetSurrogate(
        offsetDuration = model.asDuration()?.value,
        offsetRange = model.asRange()?.value
      )
  }
}
