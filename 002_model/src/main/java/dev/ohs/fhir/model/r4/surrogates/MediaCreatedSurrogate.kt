/*
 * Converts a Media.Created choice value into serializable fields and back: a date-time as its
 * string plus a separate Element, or a Period.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Media
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
data class MediaCreatedSurrogate(
  var createdDateTime: String? = null,
  var _createdDateTime: Element? = null,
  @Serializable(with = PeriodSerializer::class)
  var createdPeriod: Period? = null,
) {
  /**
   * Builds a DateTime from the parsed string and its Element, then lets Media.Created.from pick
   * between that and the period; !! throws if it returns null.
   */
  fun toModel(): Media.Created {
    return Media.Created.from(
      DateTime.of(
        FhirDateTime.fromString(createdDateTime),
        _createdDateTime,
      ),
      createdPeriod,
    )!!
  }
  companion object {
    /**
     * Splits the date-time into its string value and its toElement() form so they go to separate
     * keys.
     */
    fun fromModel(model: Media.Created): MediaCreatedSurrogate {
      return MediaCreatedSurrogate(
        model.asDateTime()?.value?.value?.toString(),
        model.asDateTime()?.value?.toElement(),
        model.asPeriod()?.value,
      )
    }
  }
}
