/*
 * Converts the family member history condition onset choice to and from a flat serializable shape
 * with one nullable field per alternative type. The string alternative is split into its text and
 * its Element extension. Serialization reads and writes this surrogate, while toModel and
 * fromModel convert between it and the model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Age
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FamilyMemberHistory
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Range
import dev.ohs.fhir.model.r4b.serializers.AgeSerializer
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4b.serializers.RangeSerializer

import kotlinx.serialization.Serializable

/**
 * Surrogate type corresponding to [FamilyMemberHistory.Condition.Onset] FHIR model entity.
 */
@Serializable
internal data class FamilyMemberHistoryConditionOnsetSurrogate(
  @Serializable(with = AgeSerializer::class) var onsetAge: Age? = null,
  @Serializable(with = RangeSerializer::class) var onsetRange: Range? = null,
  @Serializable(with = PeriodSerializer::class) var onsetPeriod: Period? = null,
  var onsetString: String? = null,
  var _onsetString: Element? = null,
) {
  fun toModel(): FamilyMemberHistory.Condition.Onset {
    // from builds the onset from the four candidate values, and the !! throws a
    // NullPointerException whenever from returns null.
    return FamilyMemberHistory.Condition.Onset.from(
      ageValue = onsetAge,
      rangeValue = onsetRange,
      periodValue = onsetPeriod,
      stringValue = dev.ohs.fhir.model.r4b.String.of(onsetString, _onsetString),
    )!!
  }

  companion object {
    fun fromModel(
      model: FamilyMemberHistory.Condition.Onset,
    ): FamilyMemberHistoryConditionOnsetSurrogate {
      // Each field is filled from the matching asX accessor, and the string alternative supplies
      // both its text and its toElement extension.
      return FamilyMemberHistoryConditionOnsetSurrogate(
        onsetAge = model.asAge()?.value,
        onsetRange = model.asRange()?.value,
        onsetPeriod = model.asPeriod()?.value,
        onsetString = model.asString()?.value?.value,
        _onsetString = model.asString()?.value?.toElement(),
      )
    }
  }
}
