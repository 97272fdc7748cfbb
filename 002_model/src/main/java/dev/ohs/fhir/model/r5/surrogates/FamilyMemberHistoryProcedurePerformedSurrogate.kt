/*
 * Converts a family member history procedure's performed choice value between the model and a flat
 * serializable surrogate with one nullable field per choice type. The string and dateTime choices
 * are each split into a raw value field and an underscore-prefixed Element field. toModel rebuilds
 * the choice through Performed.from, and fromModel fills each field from the matching as-accessor.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Age
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FamilyMemberHistory
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.String

import kotlinx.serialization.Serializable

@Serializable
internal data class FamilyMemberHistoryProcedurePerformedSurrogate(
  var performedAge: Age? = null,
  var performedRange: Range? = null,
  var performedPeriod: Period? = null,
  var performedString: kotlin.String? = null,
  var _performedString: Element? = null,
  var performedDateTime: kotlin.String? = null,
  var _performedDateTime: Element? = null,
) {
  /**
   * The dateTime text is parsed by FhirDateTime.fromString before it is paired with its Element,
   * and the non-null assertion throws if from returns null.
   */
  fun toModel() =
    FamilyMemberHistory.Procedure.Performed.from(
      ageValue = performedAge,
      rangeValue = performedRange,
      periodValue = performedPeriod,
      stringValue = String.of(performedString, _performedString),
      dateTimeValue = DateTime.of(FhirDateTime.fromString(performedDateTime), _performedDateTime),
    )!!

  companion object {
    fun fromModel(model: FamilyMemberHistory.Procedure.Performed): FamilyMemberHistoryProcedurePerformedSurrogate {
      // The dateTime is stored through toString, so toModel can parse it back from the same text.
      return FamilyMemberHistoryProcedurePerformedSurrogate(
        performedAge = model.asAge()?.value,
        performedRange = model.asRange()?.value,
        performedPeriod = model.asPeriod()?.value,
        performedString = model.asString()?.value?.value,
        _performedString = model.asString()?.value?.toElement(),
        performedDateTime = model.asDateTime()?.value?.value?.toString(),
        _performedDateTime = model.asDateTime()?.value?.toElement(),
      )
    }
  }
}
