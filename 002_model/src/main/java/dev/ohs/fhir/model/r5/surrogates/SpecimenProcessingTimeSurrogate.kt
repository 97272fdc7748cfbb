/*
 * Converts a specimen processing time choice between the model type and a flat serialized form
 * that holds a date-time string, its element and a period.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Specimen
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class SpecimenProcessingTimeSurrogate(
  var timeDateTime: String? = null,
  var _timeDateTime: Element? = null,
  @Serializable(with = PeriodSerializer::class) var timePeriod: Period? = null,
) {
  /**
   * Time.from receives both candidate values and picks the result; the !! turns a null result into
   * a NullPointerException.
   */
  fun toModel(): Specimen.Processing.Time {
    return Specimen.Processing.Time.from(
      dateTimeValue = DateTime.of(FhirDateTime.fromString(this.timeDateTime), this._timeDateTime),
      periodValue = this.timePeriod,
    )!!
  }

  companion object {
    /**
     * Only the fields of the choice the model holds get values; the others stay null.
     */
    fun fromModel(model: Specimen.Processing.Time): SpecimenProcessingTimeSurrogate {
      return SpecimenProcessingTimeSurrogate(
        timeDateTime = model.asDateTime()?.value?.value?.toString(),
        _timeDateTime = model.asDateTime()?.value?.toElement(),
        timePeriod = model.asPeriod()?.value,
      )
    }
  }
}
