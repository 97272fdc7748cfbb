/*
 * Converts a related action's offset to and from a flat serializable form with one nullable field
 * per kind, Duration or Range. fromModel fills the fields from the model, and toModel rebuilds the
 * offset from them.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Duration
import dev.ohs.fhir.model.r4.Range
import dev.ohs.fhir.model.r4.RequestGroup
import dev.ohs.fhir.model.r4.serializers.DurationSerializer
import dev.ohs.fhir.model.r4.serializers.RangeSerializer

import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [RequestGroup.Action.RelatedAction.Offset]. The offset data is put
 * into this surrogate and serialized instead.
 */
@Serializable
data class RequestGroupActionRelatedActionOffsetSurrogate(
  @Serializable(with = DurationSerializer::class)
  var offsetDuration: Duration? = null,
  @Serializable(with = RangeSerializer::class)
  var offsetRange: Range? = null,
) {

  /**
   * Both fields go to Offset.from, and the !! turns a null result into a NullPointerException
   * rather than returning a nullable offset.
   */
  fun toModel(): RequestGroup.Action.RelatedAction.Offset {
    return RequestGroup.Action.RelatedAction.Offset.from(
      offsetDuration,
      offsetRange,
    )!!
  }

  companion object {
    fun fromModel(
      model: RequestGroup.Action.RelatedAction.Offset,
    ): RequestGroupActionRelatedActionOffsetSurrogate {
      // Each field takes the value from the matching as-accessor, or null when that accessor
      // returns null.
      return RequestGroupActionRelatedActionOffsetSurrogate(
        offsetDuration = model.asDuration()?.value,
        offsetRange = model.asRange()?.value,
      )
    }
  }
}
