/*
 * Converts a terminology capabilities implementation entry between its model form and a flat
 * serializable form, where each primitive is split into a raw value field and an
 * underscore-prefixed Element field. toModel rebuilds the model and fromModel does the reverse, so
 * both directions must map the same fields.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.TerminologyCapabilities
import dev.ohs.fhir.model.r4b.Url
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TerminologyCapabilitiesImplementationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var url: String? = null,
  var _url: Element? = null,
) {
  /**
   * Null extension lists become empty lists. The !! makes a NullPointerException if String.of
   * returns null for description, while url may stay null.
   */
  fun toModel(): TerminologyCapabilities.Implementation =
    TerminologyCapabilities.Implementation(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      description = dev.ohs.fhir.model.r4b.String.of(description, _description)!!,
      url = Url.of(url, _url),
    )

  companion object {
    // Empty extension lists become null, and a null url leaves both url and _url null.
    fun fromModel(model: TerminologyCapabilities.Implementation): TerminologyCapabilitiesImplementationSurrogate =
      TerminologyCapabilitiesImplementationSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        description = model.description.value,
        _description = model.description.toElement(),
        url = model.url?.value,
        _url = model.url?.toElement(),
      )
  }
}
