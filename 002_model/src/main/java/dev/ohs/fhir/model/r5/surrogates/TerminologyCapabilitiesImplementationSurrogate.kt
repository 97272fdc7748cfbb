/*
 * Converts a TerminologyCapabilities.Implementation to and from a flat serializable form, where
 * each primitive field is split into a raw value and an underscore-prefixed Element for its id and
 * extensions; fromModel builds it for encoding and toModel rebuilds the model after decoding.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.TerminologyCapabilities
import dev.ohs.fhir.model.r5.Url
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class TerminologyCapabilitiesImplementationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var url: String? = null,
  var _url: Element? = null,
) {
  /**
   * Absent extension lists become empty lists; description is required, so the !! throws a
   * NullPointerException if String.of returns null.
   */
  fun toModel(): TerminologyCapabilities.Implementation {
    return TerminologyCapabilities.Implementation(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      description = dev.ohs.fhir.model.r5.String.of(description, _description)!!,
      url = Url.of(url, _url),
    )
  }

  internal companion object {
    /**
     * Empty extension lists are stored as null, the reverse of the orEmpty calls in toModel.
     */
    fun fromModel(model: TerminologyCapabilities.Implementation): TerminologyCapabilitiesImplementationSurrogate {
      return TerminologyCapabilitiesImplementationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        description = model.description.value,
        _description = model.description.toElement(),
        url = model.url?.value,
        _url = model.url?.toElement(),
      )
    }
  }
}
