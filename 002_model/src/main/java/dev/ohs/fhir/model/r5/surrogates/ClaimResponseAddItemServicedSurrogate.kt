/*
 * Converts a serviced value, either a date or a period, between its model form and a flat
 * serializable shape that splits the date into a string and an Element; fromModel fills at most
 * one side, and toModel rebuilds the choice from both.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ClaimResponse
import dev.ohs.fhir.model.r5.Date
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDate
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ClaimResponseAddItemServicedSurrogate(
  var servicedDate: String? = null,
  var _servicedDate: Element? = null,
  @Serializable(with = PeriodSerializer::class) var servicedPeriod: Period? = null,
) {
  companion object {
    /**
     * A Period result leaves both date fields null.
     */
    fun fromModel(model: ClaimResponse.AddItem.Serviced): ClaimResponseAddItemServicedSurrogate =
      with(model) {
        ClaimResponseAddItemServicedSurrogate(
          servicedDate = asDate()?.value?.value?.toString(),
          _servicedDate = asDate()?.value?.toElement(),
          servicedPeriod = asPeriod()?.value,
        )
      }
  }

  /**
   * The !! throws NullPointerException whenever Serviced.from returns null.
   */
  fun toModel(): ClaimResponse.AddItem.Serviced =
    ClaimResponse.AddItem.Serviced.from(
      Date.of(FhirDate.fromString(servicedDate), _servicedDate),
      servicedPeriod,
    )!!
}
