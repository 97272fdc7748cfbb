/*
 * Converts a ClaimResponse add-item serviced choice to and from a flat serializable form: a date
 * string with its `_servicedDate` element, or a period written through `PeriodSerializer`.
 * `toModel` rebuilds the choice and `fromModel` splits it.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.ClaimResponse
import dev.ohs.fhir.model.r4.Date
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FhirDate
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ClaimResponseAddItemServicedSurrogate(
  var servicedDate: String? = null,
  var _servicedDate: Element? = null,
  @Serializable(with = PeriodSerializer::class) var servicedPeriod: Period? = null
) {
  /**
   * The `!!` throws a NullPointerException if `from` returns null.
   */
  fun toModel(): ClaimResponse.AddItem.Serviced {
    return ClaimResponse.AddItem.Serviced.from(
      Date.of(FhirDate.fromString(servicedDate), _servicedDate),
      servicedPeriod
    )!!
  }

  companion object {
    fun fromModel(
      model: ClaimResponse.AddItem.Serviced
    ): ClaimResponseAddItemServicedSurrogate {
      // Either result may be null; the safe calls then leave that variant's fields null.
      val date = model.asDate()
      val p = model.asPeriod()
      return ClaimResponseAddItemServicedSurrogate(
        servicedDate = date?.value?.value?.toString(),
        _servicedDate = date?.value?.toElement(),
        servicedPeriod = p?.value
      )
    }
  }
}
