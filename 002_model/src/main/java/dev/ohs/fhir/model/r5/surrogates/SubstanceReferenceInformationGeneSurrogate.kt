/*
 * Mirrors a SubstanceReferenceInformation gene entry as a serializable data class whose fields are
 * all nullable, and converts it to and from the model. toModel and fromModel are inverses for
 * lists, so a null list and an empty list map to the same model value.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.SubstanceReferenceInformation
import kotlinx.serialization.Serializable

@Serializable
internal data class SubstanceReferenceInformationGeneSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var geneSequenceOrigin: CodeableConcept? = null,
  var gene: CodeableConcept? = null,
  var source: List<Reference>? = null,
) {
  /**
   * Null lists become empty lists, while id and both concepts pass through unchanged.
   */
  fun toModel(): SubstanceReferenceInformation.Gene {
    return SubstanceReferenceInformation.Gene(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      geneSequenceOrigin = geneSequenceOrigin,
      gene = gene,
      source = source.orEmpty(),
    )
  }

  companion object {
    fun fromModel(
      model: SubstanceReferenceInformation.Gene,
    ): SubstanceReferenceInformationGeneSurrogate {
      // Each empty list becomes null. For example, a model with no sources gives source = null,
      // which toModel turns back into an empty list.
      return SubstanceReferenceInformationGeneSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        geneSequenceOrigin = model.geneSequenceOrigin,
        gene = model.gene,
        source = model.source.ifEmpty { null },
      )
    }
  }
}
