/*
 * Converts between a serializable, all-nullable form of a gene entry and the
 * SubstanceReferenceInformation.Gene model. The toModel method turns missing lists into empty
 * ones, and fromModel turns empty lists back into null. Scalar fields pass through unchanged in
 * both directions.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.SubstanceReferenceInformation
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization can build an instance when keys are
 * absent.
 */
@Serializable
data class SubstanceReferenceInformationGeneSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var geneSequenceOrigin: CodeableConcept? = null,
  var gene: CodeableConcept? = null,
  var source: List<Reference>? = null,
) {
  fun toModel(): SubstanceReferenceInformation.Gene {
    val id = this.id
    // The model takes non-null lists, so a missing list becomes empty here; source = null gives an
    // empty source list.
    val extension = this.extension ?: emptyList()
    val modifierExtension = this.modifierExtension ?: emptyList()
    val geneSequenceOrigin = this.geneSequenceOrigin
    val gene = this.gene
    val source = this.source ?: emptyList()
    return SubstanceReferenceInformation.Gene(
      id = id,
      extension = extension,
      modifierExtension = modifierExtension,
      geneSequenceOrigin = geneSequenceOrigin,
      gene = gene,
      source = source,
    )
  }

  companion object {
    /**
     * This is the inverse of toModel: an empty model list maps to null, so [] becomes null and
     * then [] again on the way back.
     */
    fun fromModel(model: SubstanceReferenceInformation.Gene): SubstanceReferenceInformationGeneSurrogate {
      val id = model.id
      val extension = model.extension.takeIf { it.isNotEmpty() }
      val modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() }
      val geneSequenceOrigin = model.geneSequenceOrigin
      val gene = model.gene
      val source = model.source.takeIf { it.isNotEmpty() }
      return SubstanceReferenceInformationGeneSurrogate(
        id = id,
        extension = extension,
        modifierExtension = modifierExtension,
        geneSequenceOrigin = geneSequenceOrigin,
        gene = gene,
        source = source,
      )
    }
  }
}
