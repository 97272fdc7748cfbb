/*
 * Converts a Bundle entry response between the model type and a flat serializable form. fromModel
 * splits each primitive field into its raw value and its Element data, and toModel joins each pair
 * back through the matching of factory. Empty extension lists are stored as null, and toModel
 * turns null back into an empty list, so the model's lists are never null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Bundle
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Instant
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Flat serializable form of [Bundle.Entry.Response], keeping primitive values and their element
 * data in separate fields.
 */
@Serializable
data class BundleEntryResponseSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var status: String? = null,
  var _status: Element? = null,
  var location: String? = null,
  var _location: Element? = null,
  var etag: String? = null,
  var _etag: Element? = null,
  var lastModified: String? = null,
  var _lastModified: Element? = null,
  var outcome: Resource? = null,
) {
  companion object {
    /**
     * Status is required in the model, so it is read without a null check, while the other
     * primitives use safe calls and stay null when absent.
     */
    fun fromModel(model: Bundle.Entry.Response): BundleEntryResponseSurrogate {
      return BundleEntryResponseSurrogate(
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
        outcome = model.outcome,
      )
    }
  }

  /**
   * lastModified travels as text: fromModel renders it with toString, and here
   * FhirDateTime.fromString parses it again before Instant.of. Status uses !!, so a null result
   * from String.of throws NullPointerException.
   */
  fun toModel(): Bundle.Entry.Response {
    return Bundle.Entry.Response(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      status = dev.ohs.fhir.model.r5.String.of(status, _status)!!,
      location = Uri.of(location, _location),
      etag = dev.ohs.fhir.model.r5.String.of(etag, _etag),
      lastModified = Instant.of(FhirDateTime.fromString(lastModified), _lastModified),
      outcome = outcome,
    )
  }
}
