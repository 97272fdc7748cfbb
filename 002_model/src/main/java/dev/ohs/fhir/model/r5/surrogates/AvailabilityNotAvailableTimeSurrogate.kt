/*
 * Converts an availability's not-available-time entry to and from a flat serializable form,
 * splitting the description into a raw value plus a separate element and merging them back; the
 * two directions mirror each other, except that missing extensions come back as an empty list.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Availability
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class AvailabilityNotAvailableTimeSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var during: @Serializable(with = PeriodSerializer::class) Period? = null,
) {
  fun toModel(): Availability.NotAvailableTime {
    // Absent extensions become an empty list, and the description is rebuilt from its value and
    // element pair.
    return Availability.NotAvailableTime(
      id,
      extension ?: listOf(),
      dev.ohs.fhir.model.r5.String.of(description, _description),
      during,
    )
  }

  companion object {
    /**
     * Both description fields stay null when the model has no description.
     */
    fun fromModel(model: Availability.NotAvailableTime): AvailabilityNotAvailableTimeSurrogate =
      with(model) {
        AvailabilityNotAvailableTimeSurrogate(
          id,
          // An empty extension list is stored as absent
          extension.takeIf { it.isNotEmpty() },
          description?.value,
          description?.toElement(),
          during,
        )
      }
  }
}
