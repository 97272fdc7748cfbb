/*
 * Converts a ManufacturedItemDefinition to and from a flat, serializable form for
 * kotlinx.serialization. Each primitive with extras is split into a raw value field and an
 * underscore-prefixed Element field. Every optional list is stored as null when empty. Decoding
 * fills the surrogate, and toModel rebuilds the model from it; fromModel goes the other way before
 * encoding.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.ManufacturedItemDefinition
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.terminologies.PublicationStatus
import kotlinx.serialization.Serializable

/**
 * manufacturedDoseForm is the only constructor parameter without a default, so decoding fails when
 * that field is absent. The status field is nullable here, but toModel still requires it.
 */
@Serializable
data class ManufacturedItemDefinitionSurrogate(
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
  var status: String? = null,
  var _status: Element? = null,
  var manufacturedDoseForm: CodeableConcept,
  var unitOfPresentation: CodeableConcept? = null,
  var manufacturer: List<Reference>? = null,
  var ingredient: List<CodeableConcept>? = null,
  var property: List<ManufacturedItemDefinition.Property>? = null,
) {
  /**
   * Pairs each raw value with its Element through the of factories, and turns null lists into
   * empty ones. A model with no extensions therefore survives fromModel then toModel with an empty
   * list. A null status makes the not-null assertion throw before the model is built.
   */
  fun toModel() = ManufacturedItemDefinition(
    id = id,
    meta = meta,
    implicitRules = Uri.of(implicitRules, _implicitRules),
    language = Code.of(language, _language),
    text = text,
    contained = contained ?: emptyList(),
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    identifier = identifier ?: emptyList(),
    status = Enumeration.of(PublicationStatus.fromCode(status!!), _status),
    manufacturedDoseForm = manufacturedDoseForm,
    unitOfPresentation = unitOfPresentation,
    manufacturer = manufacturer ?: emptyList(),
    ingredient = ingredient ?: emptyList(),
    property = property ?: emptyList(),
  )

  companion object {
    // Reverses toModel: each primitive is split into its value and its toElement part, and takeIf
    // maps empty lists to null. For example, identifier = emptyList() becomes identifier = null.
    // The status code is read through value?.code, so the code is null when the enumeration holds
    // no value.
    fun fromModel(model: ManufacturedItemDefinition) = ManufacturedItemDefinitionSurrogate(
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
      identifier = model.identifier.takeIf { it.isNotEmpty() },
      status = model.status.value?.code,
      _status = model.status.toElement(),
      manufacturedDoseForm = model.manufacturedDoseForm,
      unitOfPresentation = model.unitOfPresentation,
      manufacturer = model.manufacturer.takeIf { it.isNotEmpty() },
      ingredient = model.ingredient.takeIf { it.isNotEmpty() },
      property = model.property.takeIf { it.isNotEmpty() },
    )
  }
}
