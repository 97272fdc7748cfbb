/*
 * Converts a terminology capabilities expansion parameter between its model form and a flat
 * serializable shape, where each primitive is split into a plain value field and an
 * underscore-prefixed Element field. toModel rebuilds the model from these pairs, and fromModel
 * splits the model back into them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.TerminologyCapabilities
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TerminologyCapabilitiesExpansionParameterSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var documentation: String? = null,
  var _documentation: Element? = null,
) {
  /**
   * Null extension lists become empty lists. The name is required: if Code.of yields null, the !!
   * throws a NullPointerException.
   */
  fun toModel(): TerminologyCapabilities.Expansion.Parameter {
    return TerminologyCapabilities.Expansion.Parameter(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      name = Code.of(name, _name)!!,
      documentation = dev.ohs.fhir.model.r4b.String.of(documentation, _documentation),
    )
  }

  companion object {
    fun fromModel(
      model: TerminologyCapabilities.Expansion.Parameter,
    ): TerminologyCapabilitiesExpansionParameterSurrogate {
      // Empty extension lists are stored as null, so a round trip through toModel restores them as
      // empty lists.
      return TerminologyCapabilitiesExpansionParameterSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        name = model.name.value,
        _name = model.name.toElement(),
        documentation = model.documentation?.value,
        _documentation = model.documentation?.toElement(),
      )
    }
  }
}
