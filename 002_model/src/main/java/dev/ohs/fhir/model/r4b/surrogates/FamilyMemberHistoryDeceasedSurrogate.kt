/*
 * Converts the deceased choice value of FamilyMemberHistory between its model form and a flat
 * serializable form with one nullable field per variant. Each underscore field carries the Element
 * data that goes with its primitive. toModel passes every variant to Deceased.from, and fromModel
 * fills only the fields of the variant the model holds.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Age
import dev.ohs.fhir.model.r4b.Date
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FamilyMemberHistory
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.Range
import dev.ohs.fhir.model.r4b.serializers.AgeSerializer
import dev.ohs.fhir.model.r4b.serializers.RangeSerializer

import kotlinx.serialization.Serializable

@Serializable
data class FamilyMemberHistoryDeceasedSurrogate(
  var deceasedBoolean: kotlin.Boolean? = null,
  var _deceasedBoolean: Element? = null,
  @Serializable(with = AgeSerializer::class) var deceasedAge: Age? = null,
  @Serializable(with = RangeSerializer::class) var deceasedRange: Range? = null,
  var deceasedDate: kotlin.String? = null,
  var _deceasedDate: Element? = null,
  var deceasedString: kotlin.String? = null,
  var _deceasedString: Element? = null,
) {
  /**
   * The !! throws if Deceased.from returns null for the fields set here.
   */
  fun toModel(): FamilyMemberHistory.Deceased {
    return FamilyMemberHistory.Deceased.from(
      dev.ohs.fhir.model.r4b.Boolean.of(deceasedBoolean, _deceasedBoolean),
      deceasedAge,
      deceasedRange,
      Date.of(FhirDate.fromString(deceasedDate), _deceasedDate),
      dev.ohs.fhir.model.r4b.String.of(
        deceasedString,
        _deceasedString,
      ),
    )!!
  }

  companion object {
    /**
     * Each asX() call yields null unless it matches the model's variant, so at most one field
     * group gets values. The date is stored as text, which toModel parses back with
     * FhirDate.fromString.
     */
    fun fromModel(model: FamilyMemberHistory.Deceased):
      FamilyMemberHistoryDeceasedSurrogate {
      return with(model) {
        FamilyMemberHistoryDeceasedSurrogate(
          asBoolean()?.value?.value,
          asBoolean()?.value?.toElement(),
          asAge()?.value,
          asRange()?.value,
          asDate()?.value?.value?.toString(),
          asDate()?.value?.toElement(),
          asString()?.value?.value,
          asString()?.value?.toElement(),
        )
      }
    }
  }
}
