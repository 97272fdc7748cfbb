/*
 * Converts a FamilyMemberHistory.Deceased choice value to and from a flat serializable shape with
 * one nullable field per alternative, plus an underscore field for each primitive's extension
 * Element. On write, fromModel fills the fields for whichever alternative the asX accessors yield.
 * On read, toModel wraps every field and lets Deceased.from choose the result.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Age
import dev.ohs.fhir.model.r5.Date
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FamilyMemberHistory
import dev.ohs.fhir.model.r5.FhirDate
import dev.ohs.fhir.model.r5.Range
import kotlinx.serialization.Serializable

/**
 * Flat serialization form of [FamilyMemberHistory.Deceased]: one field per choice type, with the
 * primitive's extension data kept in the matching underscore-prefixed field.
 */
@Serializable
internal data class FamilyMemberHistoryDeceasedSurrogate(
  var deceasedBoolean: Boolean? = null,
  var _deceasedBoolean: Element? = null,
  var deceasedAge: Age? = null,
  var deceasedRange: Range? = null,
  var deceasedDate: String? = null,
  var _deceasedDate: Element? = null,
  var deceasedString: String? = null,
  var _deceasedString: Element? = null,
) {
  /**
   * The !! throws NullPointerException whenever Deceased.from returns null. The date travels as
   * text, parsed here by FhirDate.fromString.
   */
  fun toModel(): FamilyMemberHistory.Deceased =
    FamilyMemberHistory.Deceased.from(
      dev.ohs.fhir.model.r5.Boolean.of(deceasedBoolean, _deceasedBoolean),
      deceasedAge,
      deceasedRange,
      Date.of(FhirDate.fromString(deceasedDate), _deceasedDate),
      dev.ohs.fhir.model.r5.String.of(deceasedString, _deceasedString),
    )!!

  companion object {
    /**
     * Age and Range have no underscore field, so their extensions stay inside the objects
     * themselves.
     */
    fun fromModel(model: FamilyMemberHistory.Deceased): FamilyMemberHistoryDeceasedSurrogate =
      FamilyMemberHistoryDeceasedSurrogate(
        model.asBoolean()?.value?.value,
        model.asBoolean()?.value?.toElement(),
        model.asAge()?.value,
        model.asRange()?.value,
        model.asDate()?.value?.value?.toString(),
        model.asDate()?.value?.toElement(),
        model.asString()?.value?.value,
        model.asString()?.value?.toElement(),
      )
  }
}
