/*
 * Converts a bundle entry between its model class and a flat serializable form for
 * kotlinx.serialization. The fullUrl primitive is carried as two fields: its plain string value in
 * fullUrl and its Element part in _fullUrl. toModel and fromModel are inverses for lists, turning
 * null into empty and empty into null.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Bundle
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.BundleEntryRequestSerializer
import dev.ohs.fhir.model.r4b.serializers.BundleEntryResponseSerializer
import dev.ohs.fhir.model.r4b.serializers.BundleEntrySearchSerializer
import dev.ohs.fhir.model.r4b.serializers.BundleLinkSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Every field is mutable and defaults to null, so decoding accepts input with any key missing.
 */
@Serializable
internal data class BundleEntrySurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var link: List<@Serializable(with = BundleLinkSerializer::class) Bundle.Link>? = null,
  var fullUrl: String? = null,
  var _fullUrl: Element? = null,
  var resource: Resource? = null,
  @Serializable(with = BundleEntrySearchSerializer::class)
  var search: Bundle.Entry.Search? = null,
  @Serializable(with = BundleEntryRequestSerializer::class)
  var request: Bundle.Entry.Request? = null,
  @Serializable(with = BundleEntryResponseSerializer::class)
  var response: Bundle.Entry.Response? = null,
) {
  /**
   * Null lists become empty lists, so the model never holds null collections. Uri.of rebuilds
   * fullUrl from the string and its _fullUrl element.
   */
  fun toModel(): Bundle.Entry {
    return Bundle.Entry(
      id,
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      link ?: emptyList(),
      fullUrl = Uri.of(fullUrl, _fullUrl),
      resource = resource,
      search = search,
      request = request,
      response = response,
    )
  }

  companion object {
    /**
     * A null fullUrl yields null for both fullUrl and _fullUrl. For example, an entry with no
     * links gets link = null here, and toModel turns it back into emptyList().
     */
    fun fromModel(model: Bundle.Entry): BundleEntrySurrogate {
      return BundleEntrySurrogate(
        model.id,
        model.extension.ifEmpty { null },
        model.modifierExtension.ifEmpty { null },
        model.link.ifEmpty { null },
        model.fullUrl?.value,
        model.fullUrl?.toElement(),
        model.resource,
        model.search,
        model.request,
        model.response,
      )
    }
  }
}
