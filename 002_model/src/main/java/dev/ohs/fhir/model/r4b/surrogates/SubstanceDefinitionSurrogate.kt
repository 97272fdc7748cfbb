/*
 * Converts a SubstanceDefinition to and from a flat, serializable shape whose field names match
 * the encoded form. fromModel reads a model and toModel builds a new one; neither keeps state, so
 * they can be called in any order. Each primitive-typed field, such as version, is split into a
 * plain value and a parallel underscore-prefixed Element, and the two are joined again on the way
 * back. Lists are nullable here but non-null in the model, while nested SubstanceDefinition parts
 * and complex types pass through unchanged.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.SubstanceDefinition
import dev.ohs.fhir.model.r4b.Uri
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding input that omits a field still builds an instance.
 * Each underscore property holds the Element part of the field with the same name, next to that
 * field's value.
 */
@Serializable
internal data class SubstanceDefinitionSurrogate(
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
  var identifier: List<Identifier>? = null,
  var version: String? = null,
  var _version: Element? = null,
  var status: CodeableConcept? = null,
  var classification: List<CodeableConcept>? = null,
  var domain: CodeableConcept? = null,
  var grade: List<CodeableConcept>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var informationSource: List<Reference>? = null,
  var note: List<Annotation>? = null,
  var manufacturer: List<Reference>? = null,
  var supplier: List<Reference>? = null,
  var moiety: List<SubstanceDefinition.Moiety>? = null,
  var property: List<SubstanceDefinition.Property>? = null,
  var molecularWeight: List<SubstanceDefinition.MolecularWeight>? = null,
  var structure: SubstanceDefinition.Structure? = null,
  var code: List<SubstanceDefinition.Code>? = null,
  var name: List<SubstanceDefinition.Name>? = null,
  var relationship: List<SubstanceDefinition.Relationship>? = null,
  var sourceMaterial: SubstanceDefinition.SourceMaterial? = null,
) {
  companion object {
    // Empty lists are stored as null so they are left out when encoding.
    fun fromModel(model: SubstanceDefinition) =
      with(model) {
        // The wrapper's value and its toElement() result are each read through a safe call, so an
        // absent field gives null in both halves. A list such as grade with zero entries becomes
        // null here, and toModel turns null back into an empty list. After a round trip, an empty
        // list and a missing one therefore look the same.
        SubstanceDefinitionSurrogate(
          id = id,
          meta = meta,
          implicitRules = implicitRules?.value,
          _implicitRules = implicitRules?.toElement(),
          language = language?.value,
          _language = language?.toElement(),
          text = text,
          contained = contained.takeIf { it.isNotEmpty() },
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          identifier = identifier.takeIf { it.isNotEmpty() },
          version = version?.value,
          _version = version?.toElement(),
          status = status,
          classification = classification.takeIf { it.isNotEmpty() },
          domain = domain,
          grade = grade.takeIf { it.isNotEmpty() },
          description = description?.value,
          _description = description?.toElement(),
          informationSource = informationSource.takeIf { it.isNotEmpty() },
          note = note.takeIf { it.isNotEmpty() },
          manufacturer = manufacturer.takeIf { it.isNotEmpty() },
          supplier = supplier.takeIf { it.isNotEmpty() },
          moiety = moiety.takeIf { it.isNotEmpty() },
          property = property.takeIf { it.isNotEmpty() },
          molecularWeight = molecularWeight.takeIf { it.isNotEmpty() },
          structure = structure,
          code = code.takeIf { it.isNotEmpty() },
          name = name.takeIf { it.isNotEmpty() },
          relationship = relationship.takeIf { it.isNotEmpty() },
          sourceMaterial = sourceMaterial,
        )
      }
  }

  /**
   * Each primitive field is rebuilt by passing its value and its underscore Element to the
   * matching type's of function. For example, description goes through Markdown.of(description,
   * _description), and version goes through the model's own String type, not kotlin.String. Null
   * lists become empty through orEmpty, so the model never receives a null list.
   */
  fun toModel() =
    SubstanceDefinition(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained.orEmpty(),
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      identifier = identifier.orEmpty(),
      version = dev.ohs.fhir.model.r4b.String.of(version, _version),
      status = status,
      classification = classification.orEmpty(),
      domain = domain,
      grade = grade.orEmpty(),
      description = Markdown.of(description, _description),
      informationSource = informationSource.orEmpty(),
      note = note.orEmpty(),
      manufacturer = manufacturer.orEmpty(),
      supplier = supplier.orEmpty(),
      moiety = moiety.orEmpty(),
      property = property.orEmpty(),
      molecularWeight = molecularWeight.orEmpty(),
      structure = structure,
      code = code.orEmpty(),
      name = name.orEmpty(),
      relationship = relationship.orEmpty(),
      sourceMaterial = sourceMaterial,
    )
}
