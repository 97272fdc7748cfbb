/*
 * Converts a terminology capabilities implementation between its model class and a flat
 * serializable form, where each primitive is split into a raw value and an underscore-prefixed
 * Element; toModel rebuilds the model and fromModel flattens it.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.TerminologyCapabilities
import dev.ohs.fhir.model.r4.Url
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class TerminologyCapabilitiesImplementationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var url: String? = null,
  var _url: Element? = null,
) {
  /**
   * The non-null assertion throws if String.of yields null, so description is required while url
   * may stay null.
   */
  fun toModel(): TerminologyCapabilities.Implementation =
    TerminologyCapabilities.Implementation(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      description = dev.ohs.fhir.model.r4.String.of(description, _description)!!,
      url = Url.of(url, _url),
    )

  companion object {
    // Empty extension lists become null, the reverse of orEmpty in toModel, so a round trip keeps
    // them empty.
    fun fromModel(
      model: TerminologyCapabilities.Implementation
    ): TerminologyCapabilitiesImplementationSurrogate =
      TerminologyCapabilitiesImplementationSurrogate(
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
