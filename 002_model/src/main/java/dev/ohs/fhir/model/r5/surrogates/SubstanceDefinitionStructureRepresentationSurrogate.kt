/*
 * Converts a SubstanceDefinition structure representation between its model form and a flat
 * serializable form. The representation string is carried as a plain value plus a separate
 * _representation Element, and absent lists are written as null. toModel and fromModel mirror each
 * other field by field.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.String as R5String
import dev.ohs.fhir.model.r5.SubstanceDefinition
import kotlinx.serialization.Serializable

@Serializable
data class SubstanceDefinitionStructureRepresentationSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept? = null,
  var representation: String? = null,
  var _representation: Element? = null,
  var format: CodeableConcept? = null,
  var document: Reference? = null,
) {
  /**
   * Null extension lists become empty lists, and the representation value and its _representation
   * element are merged into one R5 string through R5String.of.
   */
  fun toModel(): SubstanceDefinition.Structure.Representation =
    SubstanceDefinition.Structure.Representation(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      representation = R5String.of(representation, _representation),
      format = format,
      document = document,
    )

  companion object {
    // Empty extension lists become null, and a null representation leaves both representation and
    // _representation null through the safe calls.
    fun fromModel(model: SubstanceDefinition.Structure.Representation) =
      SubstanceDefinitionStructureRepresentationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        representation = model.representation?.value,
        _representation = model.representation?.toElement(),
        format = model.format,
        document = model.document,
      )
  }
}
