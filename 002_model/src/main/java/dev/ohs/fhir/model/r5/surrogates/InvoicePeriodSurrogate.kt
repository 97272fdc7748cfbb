/*
 * Converts the Invoice period choice to and from a flat serializable form: either a date, kept as
 * a string plus an Element for its metadata, or a whole Period.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Date
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDate
import dev.ohs.fhir.model.r5.Invoice
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
data class InvoicePeriodSurrogate(
  public var periodDate: String? = null,
  public var _periodDate: Element? = null,
  @Serializable(PeriodSerializer::class)
  public var periodPeriod: Period? = null,
) {
  /**
   * The !! makes toModel throw NullPointerException whenever Invoice.Period.from returns null.
   */
  public fun toModel(): Invoice.Period = Invoice.Period.from(Date.of(FhirDate.fromString(periodDate), _periodDate),
      periodPeriod)!!

  public companion object {
    public fun fromModel(model: Invoice.Period): InvoicePeriodSurrogate {
      val periodDate = model.asDate()
      val periodPeriod = model.asPeriod()
      // The date goes out as text, so toModel relies on FhirDate.fromString to read it back.
      return InvoicePeriodSurrogate(periodDate?.value?.value?.toString(),
          periodDate?.value?.toElement(), periodPeriod?.value)
    }
  }
}
