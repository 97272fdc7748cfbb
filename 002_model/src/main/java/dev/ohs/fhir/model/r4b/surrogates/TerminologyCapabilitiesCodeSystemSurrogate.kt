/*
 * Converts one code system entry of terminology capabilities between its serializable surrogate
 * form and the model class, keeping each primitive as a raw value plus a separate element for its
 * id and extensions. toModel rebuilds typed primitives from those pairs, and fromModel splits them
 * apart again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Boolean
import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.TerminologyCapabilities
import kotlinx.serialization.Serializable

@Serializable
internal data class TerminologyCapabilitiesCodeSystemSurrogate(
  var id: kotlin.String? = null,
  var extension: kotlin.collections.List<Extension>? = null,
  var modifierExtension: kotlin.collections.List<Extension>? = null,
  var uri: kotlin.String? = null,
  // Id and extensions attached to the uri primitive
  var _uri: Element? = null,
  var version: kotlin.collections.List<TerminologyCapabilities.CodeSystem.Version>? = null,
  var subsumption: kotlin.Boolean? = null,
  // Id and extensions attached to the subsumption primitive
  var _subsumption: Element? = null,
) {
  /**
   * Missing lists become empty lists, so the model never holds null collections.
   */
  fun toModel(): TerminologyCapabilities.CodeSystem = TerminologyCapabilities.CodeSystem(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    uri = Canonical.of(uri, _uri),
    version = version.orEmpty(),
    subsumption = Boolean.of(subsumption, _subsumption),
  )

  companion object {
    // Empty lists map to null, so a round trip turns empty and null lists into the same value. An
    // absent uri or subsumption sets both its value and its element field to null.
    fun fromModel(
      model: TerminologyCapabilities.CodeSystem,
    ): TerminologyCapabilitiesCodeSystemSurrogate = TerminologyCapabilitiesCodeSystemSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      uri = model.uri?.value,
      _uri = model.uri?.toElement(),
      version = model.version.takeIf { it.isNotEmpty() },
      subsumption = model.subsumption?.value,
      _subsumption = model.subsumption?.toElement(),
    )
  }
}
