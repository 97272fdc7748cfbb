/*
 * Converts a claim item's serviced value, a date or a period, between the domain model and a flat
 * serializable form with one nullable field per choice, where the date's extra element data sits
 * in the underscored field.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Claim
import dev.ohs.fhir.model.r4b.Date
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ClaimItemServicedSurrogate(
  var servicedDate: String? = null,
  var _servicedDate: Element? = null,
  @Serializable(with = PeriodSerializer::class)
  var servicedPeriod: Period? = null,
) {
  fun toModel(): Claim.Item.Serviced {
    // The !! turns a null result from from into a NullPointerException.
    return Claim.Item.Serviced.from(
      dateValue = Date.of(FhirDate.fromString(servicedDate), _servicedDate),
      periodValue = servicedPeriod,
    )!!
  }

  companion object {
    fun fromModel(model: Claim.Item.Serviced): ClaimItemServicedSurrogate {
      // Safe calls leave a field null whenever the matching as-call or any step of its chain
      // yields null.
      return ClaimItemServicedSurrogate(
        servicedDate = model.asDate()?.value?.value?.toString(),
        _servicedDate = model.asDate()?.value?.toElement(),
        servicedPeriod = model.asPeriod()?.value,
      )
    }
  }
}
