/*
 * Converts a FHIR terminology-capabilities expansion parameter between its model form and a flat
 * serializable shape, where each primitive becomes a raw value plus an underscore-prefixed Element
 * sibling. toModel rebuilds typed primitives and turns null lists into empty ones, and fromModel
 * does the reverse.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.TerminologyCapabilities
import kotlinx.serialization.Serializable

@Serializable
internal data class TerminologyCapabilitiesExpansionParameterSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var documentation: String? = null,
  var _documentation: Element? = null,
) {
  fun toModel(): TerminologyCapabilities.Expansion.Parameter =
    TerminologyCapabilities.Expansion.Parameter(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      name = Code.of(name, _name)!!,
      documentation = dev.ohs.fhir.model.r5.String.of(documentation, _documentation),
    )

  companion object {
    fun fromModel(model: TerminologyCapabilities.Expansion.Parameter) =
      TerminologyCapabilitiesExpansionParameterSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        name = model.name.value,
        _name = model.name.toElement(),
        documentation = model.documentation?.value,
        _documentation = model.documentation?.toElement(),
      )
  }
}
