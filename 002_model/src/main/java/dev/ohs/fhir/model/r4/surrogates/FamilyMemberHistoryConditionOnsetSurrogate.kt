/*
 * Converts a family member history condition's onset to and from a serializable form with one
 * nullable field per alternative type. fromModel fills the fields from the model's accessors, and
 * toModel passes them back through Onset.from.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Age
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FamilyMemberHistory
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Range
import kotlinx.serialization.Serializable

@Serializable
public data class FamilyMemberHistoryConditionOnsetSurrogate(
  var onsetAge: Age? = null,
  var onsetRange: Range? = null,
  var onsetPeriod: Period? = null,
  var onsetString: String? = null,
  var _onsetString: Element? = null,
) {
  /**
   * onsetString and _onsetString are combined into one String through String.of; the !! throws
   * NullPointerException if Onset.from returns null.
   */
  public fun toModel(): FamilyMemberHistory.Condition.Onset =
    FamilyMemberHistory.Condition.Onset.from(
      onsetAge,
      onsetRange,
      onsetPeriod,
      dev.ohs.fhir.model.r4.String.of(onsetString, _onsetString),
    )!!

  public companion object {
    /**
     * The string alternative is split in two: its raw value goes to onsetString and its element
     * data goes to _onsetString.
     */
    public fun fromModel(model: FamilyMemberHistory.Condition.Onset): FamilyMemberHistoryConditionOnsetSurrogate =
      FamilyMemberHistoryConditionOnsetSurrogate(
        onsetAge = model.asAge()?.value,
        onsetRange = model.asRange()?.value,
        onsetPeriod = model.asPeriod()?.value,
        onsetString = model.asString()?.value?.value,
        _onsetString = model.asString()?.value?.toElement(),
      )
  }
}
