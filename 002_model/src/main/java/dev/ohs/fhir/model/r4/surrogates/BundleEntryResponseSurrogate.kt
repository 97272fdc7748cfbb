/*
 * Converts a Bundle entry response between the domain model and a flat serializable form in which
 * each primitive is split into a raw string plus an underscore-prefixed Element sibling. toModel
 * rebuilds typed values from those pairs, and fromModel splits them back out. Empty extension
 * lists become null when written and come back as empty lists when read.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Bundle
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Instant
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a decoder can leave any absent key unset.
 */
@Serializable
internal data class BundleEntryResponseSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var status: String? = null,
  var _status: Element? = null,
  var location: String? = null,
  var _location: Element? = null,
  var etag: String? = null,
  var _etag: Element? = null,
  var lastModified: String? = null,
  var _lastModified: Element? = null,
  var outcome: Resource? = null
) {

  /**
   * The status result is asserted non-null, so this throws if String.of yields null for status;
   * lastModified text is parsed by FhirDateTime.fromString before Instant wraps it.
   */
  fun toModel(): Bundle.Entry.Response {
    return Bundle.Entry.Response(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      status =
        dev.ohs.fhir.model.r4.String.of(
          value = status,
          element = _status,
        )!!,
      location =
        Uri.of(
          value = location,
          element = _location,
        ),
      etag =
        dev.ohs.fhir.model.r4.String.of(
          value = etag,
          element = _etag,
        ),
      lastModified =
        Instant.of(
          value = FhirDateTime.fromString(lastModified),
          element = _lastModified,
        ),
      outcome = outcome
    )
  }

  companion object {
    /**
     * lastModified is written as its value's toString text, which toModel reads back through
     * FhirDateTime.fromString.
     */
    fun fromModel(model: Bundle.Entry.Response) =
      BundleEntryResponseSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        status = model.status.value,
        _status = model.status.toElement(),
        location = model.location?.value,
        _location = model.location?.toElement(),
        etag = model.etag?.value,
        _etag = model.etag?.toElement(),
        lastModified = model.lastModified?.value?.toString(),
        _lastModified = model.lastModified?.toElement(),
        outcome = model.outcome
      )
  }
}
