/*
 * Converts a Condition onset choice to and from a flat serializable shape with one nullable
 * property per alternative. Underscore-prefixed properties carry the Element that accompanies a
 * primitive date-time or string value. fromModel fills properties from the model's as-accessors,
 * and toModel passes every candidate to Condition.Onset.from.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Age
import dev.ohs.fhir.model.r4.Condition
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Range
import dev.ohs.fhir.model.r4.serializers.AgeSerializer
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4.serializers.RangeSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ConditionOnsetSurrogate(
  var onsetDateTime: String? = null,
  var _onsetDateTime: Element? = null,
  @Serializable(with = AgeSerializer::class) var onsetAge: Age? = null,
  @Serializable(with = PeriodSerializer::class) var onsetPeriod: Period? = null,
  @Serializable(with = RangeSerializer::class) var onsetRange: Range? = null,
  var onsetString: String? = null,
  var _onsetString: Element? = null,
) {
  /**
   * The trailing !! turns a null result from Condition.Onset.from into a NullPointerException
   * instead of returning null.
   */
  fun toModel(): Condition.Onset {
    return Condition.Onset.from(
      DateTime.of(FhirDateTime.fromString(onsetDateTime), _onsetDateTime),
      onsetAge,
      onsetPeriod,
      onsetRange,
      dev.ohs.fhir.model.r4.String.of(onsetString, _onsetString),
    )!!
  }

  companion object {
    /**
     * Each property is filled only when its as-accessor returns non-null, and a primitive's text
     * and Element are both read from the same wrapped value.
     */
    fun fromModel(model: Condition.Onset): ConditionOnsetSurrogate {
      return ConditionOnsetSurrogate(
        model.asDateTime()?.let { it.value?.value?.toString() },
        model.asDateTime()?.let { it.value?.toElement() },
        model.asAge()?.value,
        model.asPeriod()?.value,
        model.asRange()?.value,
        model.asString()?.let { it.value?.value },
        model.asString()?.let { it.value?.toElement() },
      )
    }
  }
}
