/*
 * Converts a family member history's born choice value to and from a flat serializable form with
 * one nullable field per variant, following FHIR JSON, where an underscore field holds the
 * primitive's element data. fromModel fills only the fields that match the model's variant, and
 * toModel passes every candidate to Born.from.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Date
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FamilyMemberHistory
import dev.ohs.fhir.model.r5.FhirDate
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class FamilyMemberHistoryBornSurrogate(
  @Serializable(with = PeriodSerializer::class)
  var bornPeriod: Period? = null,
  var bornDate: String? = null,
  var _bornDate: Element? = null,
  var bornString: String? = null,
  var _bornString: Element? = null,
) {
  /**
   * The date string is reparsed with FhirDate.fromString, and the trailing non-null assertion
   * throws if Born.from returns null.
   */
  fun toModel(): FamilyMemberHistory.Born =
    FamilyMemberHistory.Born.from(
      periodValue = bornPeriod,
      dateValue = Date.of(FhirDate.fromString(bornDate), _bornDate),
      stringValue = dev.ohs.fhir.model.r5.String.of(bornString, _bornString),
    )!!

  companion object {
    fun fromModel(model: FamilyMemberHistory.Born): FamilyMemberHistoryBornSurrogate =
      with(model) {
        FamilyMemberHistoryBornSurrogate(
          bornPeriod = asPeriod()?.value,
          bornDate = asDate()?.value?.value?.toString(),
          _bornDate = asDate()?.value?.toElement(),
          bornString = asString()?.value?.value,
          _bornString = asString()?.value?.toElement(),
        )
      }
  }
}
