/*
 * Maps a specimen processing time, which holds either a dateTime or a Period, between its model
 * type and a flat serializable form that carries the dateTime value and its element data as
 * separate fields.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Specimen
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class SpecimenProcessingTimeSurrogate(
  var timeDateTime: String? = null,
  var _timeDateTime: Element? = null,
  @Serializable(with = PeriodSerializer::class) var timePeriod: Period? = null,
) {
  companion object {
    /**
     * Only the fields of whichever variant the model holds are filled; the fields of the other
     * variant stay null.
     */
    fun fromModel(model: Specimen.Processing.Time): SpecimenProcessingTimeSurrogate =
      SpecimenProcessingTimeSurrogate(
        timeDateTime = model.asDateTime()?.value?.value?.toString(),
        _timeDateTime = model.asDateTime()?.value?.toElement(),
        timePeriod = model.asPeriod()?.value,
      )
  }

  /**
   * The !! turns a null result from Time.from into a NullPointerException rather than returning
   * null.
   */
  fun toModel(): Specimen.Processing.Time =
    Specimen.Processing.Time.from(
      DateTime.of(
        FhirDateTime.fromString(timeDateTime),
        _timeDateTime,
      ),
      timePeriod,
    )!!
}
