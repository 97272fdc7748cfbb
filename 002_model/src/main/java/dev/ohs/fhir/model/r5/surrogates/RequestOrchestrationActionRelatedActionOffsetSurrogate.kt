/*
 * Flattens the Offset choice into two nullable fields for kotlinx serialization; fromModel copies
 * whichever variant the model yields, and toModel rebuilds the choice through Offset.from.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Duration
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.RequestOrchestration
import dev.ohs.fhir.model.r5.serializers.DurationSerializer
import dev.ohs.fhir.model.r5.serializers.RangeSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class RequestOrchestrationActionRelatedActionOffsetSurrogate(
  @Serializable(with = DurationSerializer::class) var offsetDuration: Duration? = null,
  @Serializable(with = RangeSerializer::class) var offsetRange: Range? = null,
) {

  /**
   * If Offset.from returns null for the stored pair, the !! throws a NullPointerException.
   */
  fun toModel(): RequestOrchestration.Action.RelatedAction.Offset =
    RequestOrchestration.Action.RelatedAction.Offset.from(offsetDuration, offsetRange)!!

  companion object {
    /**
     * A field stays null when its accessor returns null.
     */
    fun fromModel(model: RequestOrchestration.Action.RelatedAction.Offset) =
      RequestOrchestrationActionRelatedActionOffsetSurrogate(
        offsetDuration = model.asDuration()?.value,
        offsetRange = model.asRange()?.value,
      )
  }
}
