/*
 * Mirrors the SubstanceSpecification resource as a flat, serializable shape and converts between
 * the two. Each primitive field, such as implicitRules or description, is split into a plain value
 * and an underscore-prefixed Element that holds the rest of that primitive. List fields are
 * nullable here, while the model always holds lists. fromModel builds a surrogate from a model,
 * and toModel rebuilds the model from a decoded surrogate; the two share no state, so they can be
 * called in either order.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.SubstanceSpecification
import dev.ohs.fhir.model.r4.Uri
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoded input that lacks a field still constructs. Complex
 * members such as Meta, Narrative and the nested SubstanceSpecification types pass through
 * unchanged in both directions.
 */
@Serializable
internal data class SubstanceSpecificationSurrogate(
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
    var identifier: Identifier? = null,
    var type: CodeableConcept? = null,
    var status: CodeableConcept? = null,
    var domain: CodeableConcept? = null,
    var description: String? = null,
    var _description: Element? = null,
    var source: List<Reference>? = null,
    var comment: String? = null,
    var _comment: Element? = null,
    var moiety: List<SubstanceSpecification.Moiety>? = null,
    var property: List<SubstanceSpecification.Property>? = null,
    var referenceInformation: Reference? = null,
    var structure: SubstanceSpecification.Structure? = null,
    var code: List<SubstanceSpecification.Code>? = null,
    var name: List<SubstanceSpecification.Name>? = null,
    var molecularWeight: List<SubstanceSpecification.Structure.Isotope.MolecularWeight>? = null,
    var relationship: List<SubstanceSpecification.Relationship>? = null,
    var nucleicAcid: Reference? = null,
    var polymer: Reference? = null,
    var protein: Reference? = null,
    var sourceMaterial: Reference? = null,
) {
  /**
   * Rejoins each split primitive by passing its value and its Element together to the of factory
   * of Uri, Code or the model's own String type. Each absent list becomes empty through orEmpty,
   * so a surrogate whose contained is null yields a model whose contained is an empty list.
   */
  fun toModel(): SubstanceSpecification {
    // The model's String type is written with its full package name because a bare String in this
    // file would mean kotlin.String.
    return SubstanceSpecification(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained.orEmpty(),
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      identifier = identifier,
      type = type,
      status = status,
      domain = domain,
      description = dev.ohs.fhir.model.r4.String.of(description, _description),
      source = source.orEmpty(),
      comment = dev.ohs.fhir.model.r4.String.of(comment, _comment),
      moiety = moiety.orEmpty(),
      property = property.orEmpty(),
      referenceInformation = referenceInformation,
      structure = structure,
      code = code.orEmpty(),
      name = name.orEmpty(),
      molecularWeight = molecularWeight.orEmpty(),
      relationship = relationship.orEmpty(),
      nucleicAcid = nucleicAcid,
      polymer = polymer,
      protein = protein,
      sourceMaterial = sourceMaterial,
    )
  }

  companion object {
    /**
     * Reverses toModel. Each primitive's value and its toElement result go into the paired fields,
     * and both are null when the model field is null. ifEmpty maps an empty list to null, so a
     * model with no source entries gives a source of null rather than an empty list. A null list
     * and an empty list in a surrogate therefore both convert back to the same model.
     */
    fun fromModel(model: SubstanceSpecification): SubstanceSpecificationSurrogate {
      return SubstanceSpecificationSurrogate(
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
        identifier = model.identifier,
        type = model.type,
        status = model.status,
        domain = model.domain,
        description = model.description?.value,
        _description = model.description?.toElement(),
        source = model.source.ifEmpty { null },
        comment = model.comment?.value,
        _comment = model.comment?.toElement(),
        moiety = model.moiety.ifEmpty { null },
        property = model.property.ifEmpty { null },
        referenceInformation = model.referenceInformation,
        structure = model.structure,
        code = model.code.ifEmpty { null },
        name = model.name.ifEmpty { null },
        molecularWeight = model.molecularWeight.ifEmpty { null },
        relationship = model.relationship.ifEmpty { null },
        nucleicAcid = model.nucleicAcid,
        polymer = model.polymer,
        protein = model.protein,
        sourceMaterial = model.sourceMaterial,
      )
    }
  }
}
