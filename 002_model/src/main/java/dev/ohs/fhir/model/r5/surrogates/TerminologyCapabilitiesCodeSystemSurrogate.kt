/*
 * Mirrors a terminology capabilities code system entry in a flat serializable shape, where each
 * primitive is split into a raw value field and an underscore-prefixed Element carrying its id and
 * extensions. fromModel flattens the model for encoding and toModel rebuilds it after decoding, so
 * the two must stay in field-for-field agreement.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Boolean
import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.TerminologyCapabilities.CodeSystem
import dev.ohs.fhir.model.r5.TerminologyCapabilities.CodeSystemContentMode
import kotlinx.serialization.Serializable

@Serializable
internal data class TerminologyCapabilitiesCodeSystemSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var uri: String? = null,
  var _uri: Element? = null,
  var version: List<CodeSystem.Version>? = null,
  var content: String? = null,
  var _content: Element? = null,
  var subsumption: kotlin.Boolean? = null,
  var _subsumption: Element? = null,
) {
  /**
   * Null lists come back as empty lists. Content is required: if it is missing, the non-null
   * assertion throws before any model is built.
   */
  fun toModel(): CodeSystem = CodeSystem(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    uri = Canonical.of(uri, _uri),
    version = version ?: emptyList(),
    content = Enumeration.of(CodeSystemContentMode.fromCode(content!!), _content),
    subsumption = Boolean.of(subsumption, _subsumption),
  )

  companion object {
    // Empty lists become null here and toModel maps them back to empty lists, so a round trip
    // keeps them equal.
    fun fromModel(model: CodeSystem): TerminologyCapabilitiesCodeSystemSurrogate =
      TerminologyCapabilitiesCodeSystemSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        uri = model.uri?.value,
        _uri = model.uri?.toElement(),
        version = model.version.ifEmpty { null },
        content = model.content.value?.code,
        _content = model.content.toElement(),
        subsumption = model.subsumption?.value,
        _subsumption = model.subsumption?.toElement(),
      )
  }
}
