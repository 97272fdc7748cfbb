/*
 * Converts the FamilyMemberHistory.Born choice to and from a flat serializable shape, where each
 * choice has its own value field and, for primitives, an underscore-prefixed Element field;
 * toModel and fromModel go in opposite directions.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Date
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FamilyMemberHistory
import dev.ohs.fhir.model.r4.FhirDate
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class FamilyMemberHistoryBornSurrogate(
  @Serializable(with = PeriodSerializer::class) var bornPeriod: Period? = null,
  var bornDate: String? = null,
  var _bornDate: Element? = null,
  var bornString: String? = null,
  var _bornString: Element? = null,
) {

  /**
   * Passes all three candidates to Born.from; the !! throws a NullPointerException whenever from
   * returns null.
   */
  fun toModel(): FamilyMemberHistory.Born =
    FamilyMemberHistory.Born.from(
      bornPeriod,
      Date.of(FhirDate.fromString(bornDate), _bornDate),
      dev.ohs.fhir.model.r4.String.of(bornString, _bornString),
    )!!

  companion object {
    fun fromModel(
      model: FamilyMemberHistory.Born
    ): FamilyMemberHistoryBornSurrogate =
      FamilyMemberHistoryBornSurrogate(
        bornPeriod = model.asPeriod()?.value,
        bornDate = model.asDate()?.value?.value?.toString(),
        _bornDate = model.asDate()?.value?.toElement(),
        bornString = model.asString()?.value?.value,
        _bornString = model.asString()?.value?.toElement(),
      )
  }
}
