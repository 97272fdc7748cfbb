/*
 * Converts between the flat serializable form of a value set compose and the ValueSet.Compose
 * model. Each primitive field is held as a raw value plus a parallel underscore-prefixed Element.
 * toModel joins each pair into one model value, and fromModel splits them again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Date
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.ValueSet
import kotlinx.serialization.Serializable

/**
 * Value set compose (for serialization)
 *
 * A set of criteria that define the contents of the value set.
 */
@Serializable
internal data class ValueSetComposeSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,

  var lockedDate: String? = null,
  var _lockedDate: Element? = null,

  var inactive: Boolean? = null,
  var _inactive: Element? = null,

  var include: List<ValueSet.Compose.Include>? = null,
  var exclude: List<ValueSet.Compose.Include>? = null,
) {
  /**
   * Null lists become empty lists. lockedDate is parsed through FhirDate.fromString before being
   * paired with _lockedDate in Date.of.
   */
  fun toModel(): ValueSet.Compose = ValueSet.Compose(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    lockedDate = Date.of(
      value = FhirDate.fromString(lockedDate),
      element = _lockedDate
    ),
    inactive =
      dev.ohs.fhir.model.r4b.Boolean.of(value = inactive, element = _inactive),
    include = include.orEmpty(),
    exclude = exclude.orEmpty(),
  )

  companion object {
    // takeIf turns empty model lists into null, and toModel turns that null back into an empty
    // list, so an empty include list comes back as an empty list after a round trip.
    fun fromModel(model: ValueSet.Compose): ValueSetComposeSurrogate =
      ValueSetComposeSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        lockedDate = model.lockedDate?.value?.toString(),
        _lockedDate = model.lockedDate?.toElement(),
        inactive = model.inactive?.value,
        _inactive = model.inactive?.toElement(),
        include = model.include.takeIf { it.isNotEmpty() },
        exclude = model.exclude.takeIf { it.isNotEmpty() },
      )
  }
}
