/*
 * Converts SubstanceReferenceInformation to and from a flat, serializable form in which each
 * primitive is split into a raw value field and an underscore-prefixed Element field. fromModel
 * flattens a model into this form and toModel rebuilds it. Lists are empty in the model but null
 * here when they have no entries.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.SubstanceReferenceInformation
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, each property name here, underscore included, is the serialized key
 * by default.
 */
@Serializable
data class SubstanceReferenceInformationSurrogate(
  var id: String? = null,
  var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var comment: String? = null,
  var _comment: Element? = null,
  var gene: List<SubstanceReferenceInformation.Gene>? = null,
  var geneElement: List<SubstanceReferenceInformation.GeneElement>? = null,
  var target: List<SubstanceReferenceInformation.Target>? = null,
) {
  /**
   * Each value and Element pair is merged back through its type's of factory. Null lists become
   * empty lists, because the model holds lists that are never null.
   */
  fun toModel(): SubstanceReferenceInformation {
    // comment uses the fully qualified model String, since a plain String here would mean
    // kotlin.String.
    return SubstanceReferenceInformation(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: listOf(),
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      comment = dev.ohs.fhir.model.r5.String.of(comment, _comment),
      gene = gene ?: listOf(),
      geneElement = geneElement ?: listOf(),
      target = target ?: listOf(),
    )
  }

  companion object {
    /**
     * takeIf turns an empty list into null, so an empty list and an absent one serialize the same.
     * For example, gene = [] becomes null here, and toModel gives back [].
     */
    fun fromModel(model: SubstanceReferenceInformation): SubstanceReferenceInformationSurrogate {
      return SubstanceReferenceInformationSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = model.contained.takeIf { it.isNotEmpty() },
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        comment = model.comment?.value,
        _comment = model.comment?.toElement(),
        gene = model.gene.takeIf { it.isNotEmpty() },
        geneElement = model.geneElement.takeIf { it.isNotEmpty() },
        target = model.target.takeIf { it.isNotEmpty() },
      )
    }
  }
}
