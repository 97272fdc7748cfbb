/*
 * Converts a MarketingStatus to and from a flat serializable form that uses FHIR JSON's primitive
 * layout, where restoreDate holds the date text and _restoreDate holds its id and extensions.
 * Lists that are empty in the model are stored as null here and turned back into empty lists on
 * the way in.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.MarketingStatus
import dev.ohs.fhir.model.r4b.Period
import kotlinx.serialization.Serializable

@Serializable
internal data class MarketingStatusSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var country: CodeableConcept? = null,
  var jurisdiction: CodeableConcept? = null,
  var status: CodeableConcept,
  var dateRange: Period? = null,
  var restoreDate: String? = null,
  var _restoreDate: Element? = null
) {
  /**
   * The restoreDate text is parsed with FhirDateTime.fromString, and DateTime.of joins it with
   * _restoreDate.
   */
  fun toModel(): MarketingStatus =
    MarketingStatus(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      country = country,
      jurisdiction = jurisdiction,
      status = status,
      dateRange = dateRange,
      restoreDate = DateTime.of(restoreDate.let { FhirDateTime.fromString(it) }, _restoreDate)
    )

  companion object {
    // An empty extension list becomes null, so a round trip gives null, then empty, then null
    // again.
    fun fromModel(model: MarketingStatus): MarketingStatusSurrogate =
      MarketingStatusSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        country = model.country,
        jurisdiction = model.jurisdiction,
        status = model.status,
        dateRange = model.dateRange,
        restoreDate = model.restoreDate?.value?.toString(),
        _restoreDate = model.restoreDate?.toElement()
      )
  }
}
