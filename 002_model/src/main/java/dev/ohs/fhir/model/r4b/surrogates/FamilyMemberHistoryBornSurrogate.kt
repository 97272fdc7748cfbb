/*
 * Converts a family member's birth value between the model's Born choice and a flat serializable
 * form with one field per variant, pairing each primitive value with an underscore-prefixed
 * Element field for its extra data.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FamilyMemberHistory
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class FamilyMemberHistoryBornSurrogate(
  @SerialName("bornPeriod")
  @Serializable(with = PeriodSerializer::class)
  var bornPeriod: Period? = null,
  @SerialName("bornDate")
  var bornDate: String? = null,
  @SerialName("_bornDate")
  var _bornDate: Element? = null,
  @SerialName("bornString")
  var bornString: String? = null,
  @SerialName("_bornString")
  var _bornString: Element? = null,
) {
  companion object {
    /**
     * Each field is filled through null-safe calls, so any variant whose accessor returns null
     * leaves its fields null.
     */
    fun fromModel(model: FamilyMemberHistory.Born) =
      FamilyMemberHistoryBornSurrogate(
        bornPeriod = model.asPeriod()?.value,
        bornDate = model.asDate()?.value?.value?.toString(),
        _bornDate = model.asDate()?.value?.toElement(),
        bornString = model.asString()?.value?.value,
        _bornString = model.asString()?.value?.toElement(),
      )
  }

  /**
   * Passes all three candidates to Born.from; if that returns null, the !! throws
   * NullPointerException.
   */
  fun toModel(): FamilyMemberHistory.Born =
    FamilyMemberHistory.Born.from(
      periodValue = bornPeriod,
      dateValue = (dev.ohs.fhir.model.r4b.Date.of(FhirDate.fromString(bornDate), _bornDate)),
      stringValue = (dev.ohs.fhir.model.r4b.String.of(bornString, _bornString)),
    )!!
}
