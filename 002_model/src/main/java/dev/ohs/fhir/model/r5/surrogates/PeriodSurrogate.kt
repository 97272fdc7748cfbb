/*
 * Converts a Period to and from a serializable shape that holds each date-time's text and its
 * Element in paired fields: start with _start, and end with _end.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class PeriodSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var start: String? = null,
  var _start: Element? = null,
  var end: String? = null,
  var _end: Element? = null,
) {
  fun toModel(): Period {
    // A null extension list becomes empty, which undoes the empty-to-null step in fromModel; each
    // date-time is rebuilt from its parsed text together with its Element.
    return Period(
      id = id,
      extension = extension ?: emptyList(),
      start = DateTime.of(FhirDateTime.fromString(start), _start),
      end = DateTime.of(FhirDateTime.fromString(end), _end),
    )
  }

  companion object {
    fun fromModel(model: Period): PeriodSurrogate {
      // Both halves of a date-time are null when the Period lacks it.
      return PeriodSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        start = model.start?.value?.toString(),
        _start = model.start?.toElement(),
        end = model.end?.value?.toString(),
        _end = model.end?.toElement(),
      )
    }
  }
}
