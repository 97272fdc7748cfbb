/*
 * Converts between Bundle.Entry and a flat, serializable form whose fields are all nullable.
 * toModel rebuilds an entry from this form, and fromModel flattens an entry into it. The two forms
 * differ only in how lists and fullUrl are held.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Bundle
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

@Serializable
internal data class BundleEntrySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var link: List<Bundle.Link>? = null,
  var fullUrl: String? = null,
  var _fullUrl: Element? = null,
  var resource: Resource? = null,
  var search: Bundle.Entry.Search? = null,
  var request: Bundle.Entry.Request? = null,
  var response: Bundle.Entry.Response? = null,
) {
  /**
   * Missing lists become empty lists. fullUrl is rebuilt by Uri.of from the plain string together
   * with its _fullUrl element.
   */
  fun toModel(): Bundle.Entry =
    Bundle.Entry(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      link = link ?: emptyList(),
      fullUrl = Uri.of(fullUrl, _fullUrl),
      resource = resource,
      search = search,
      request = request,
      response = response,
    )

  companion object {
    // Empty lists are stored as null, which toModel turns back into empty lists. fullUrl is split
    // into its value and its toElement() part, the reverse of Uri.of in toModel.
    fun fromModel(model: Bundle.Entry) =
      BundleEntrySurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        link = model.link.ifEmpty { null },
        fullUrl = model.fullUrl?.value,
        _fullUrl = model.fullUrl?.toElement(),
        resource = model.resource,
        search = model.search,
        request = model.request,
        response = model.response,
      )
  }
}
