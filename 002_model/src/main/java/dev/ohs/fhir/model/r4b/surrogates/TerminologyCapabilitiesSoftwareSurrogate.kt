/*
 * Mirrors the FHIR R4B TerminologyCapabilities.Software element as a flat serializable shape,
 * where each primitive's value and its Element companion are separate fields (name and _name);
 * toModel rebuilds the model type from them and fromModel splits it back.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.TerminologyCapabilities
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class TerminologyCapabilitiesSoftwareSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var version: String? = null,
  var _version: Element? = null,
) {
  /**
   * Null extension lists become empty lists, so the model never holds null lists.
   */
  fun toModel(): TerminologyCapabilities.Software =
    TerminologyCapabilities.Software(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      name = dev.ohs.fhir.model.r4b.String.of(name, _name)!!,
      version = dev.ohs.fhir.model.r4b.String.of(version, _version),
    )

  companion object {
    fun fromModel(model: TerminologyCapabilities.Software): TerminologyCapabilitiesSoftwareSurrogate =
      TerminologyCapabilitiesSoftwareSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        name = model.name.value,
        _name = model.name.toElement(),
        version = model.version?.value,
        _version = model.version?.toElement(),
      )
  }
}
