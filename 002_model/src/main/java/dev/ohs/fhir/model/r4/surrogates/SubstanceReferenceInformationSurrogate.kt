/*
 * Converts a SubstanceReferenceInformation between its model form and a flat serializable form. In
 * the flat form, each primitive field is split into a raw value and an underscore-prefixed Element
 * sibling. fromModel builds the surrogate from a model, and toModel rebuilds the model from the
 * surrogate. Along the way lists switch between null and empty, so a round trip keeps list
 * contents.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.SubstanceReferenceInformation
import dev.ohs.fhir.model.r4.Uri
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a field missing from decoded input stays null here.
 * Primitive fields come in pairs: a value and its underscore-prefixed Element.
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
  var classification: List<SubstanceReferenceInformation.Classification>? = null,
  var target: List<SubstanceReferenceInformation.Target>? = null,
) {
  /**
   * Rejoins each raw value with its underscore Element through the typed of factories. Null lists
   * become empty ones, so the model never holds a null list.
   */
  fun toModel(): SubstanceReferenceInformation {
    return SubstanceReferenceInformation(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained.orEmpty(),
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      comment =
        dev.ohs.fhir.model.r4.String.of(
          comment,
          _comment,
        ),
      gene = gene.orEmpty(),
      geneElement = geneElement.orEmpty(),
      classification = classification.orEmpty(),
      target = target.orEmpty(),
    )
  }

  companion object {
    /**
     * Splits each primitive into its value and its toElement result. Empty lists become null, so
     * an empty gene list and a missing one produce the same surrogate.
     */
    fun fromModel(
      model: SubstanceReferenceInformation
    ): SubstanceReferenceInformationSurrogate {
      return SubstanceReferenceInformationSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = model.contained.ifEmpty { null },
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        comment = model.comment?.value,
        _comment =
          model.comment?.toElement(),
        gene = model.gene.ifEmpty { null },
        geneElement = model.geneElement.ifEmpty { null },
        classification = model.classification.ifEmpty { null },
        target = model.target.ifEmpty { null },
      )
    }
  }
}
