/*
 * Converts a SubstanceDefinition.Name to and from a flat serializable form in which the primitive
 * name and preferred fields are each split into a plain value plus an underscore-prefixed Element.
 * fromModel splits those primitives and turns empty lists into null. toModel joins each pair back
 * together and turns null lists into empty lists. Because of this pairing, an empty list survives
 * a round trip.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.SubstanceDefinition
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import kotlinx.serialization.Serializable

/**
 * Surrogate for Name that handles primitive extensions for the Name.name and Name.preferred fields. */
@Serializable
internal data class SubstanceDefinitionNameSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var type: dev.ohs.fhir.model.r5.CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var status: dev.ohs.fhir.model.r5.CodeableConcept? = null,
  var preferred: Boolean? = null,
  var _preferred: Element? = null,
  var language: List<dev.ohs.fhir.model.r5.CodeableConcept>? = null,
  var domain: List<dev.ohs.fhir.model.r5.CodeableConcept>? = null,
  var jurisdiction: List<dev.ohs.fhir.model.r5.CodeableConcept>? = null,
  var synonym: List<SubstanceDefinition.Name>? = null,
  var translation: List<SubstanceDefinition.Name>? = null,
  var official: List<SubstanceDefinition.Name.Official>? = null,
  var source: List<dev.ohs.fhir.model.r5.Reference>? = null,
) {
  /**
   * Rejoins each value with its Element via the of factories; the !! throws if String.of yields
   * null, so name is required here, while preferred may stay null.
   */
  fun toModel(): SubstanceDefinition.Name {
    return SubstanceDefinition.Name(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      name = dev.ohs.fhir.model.r5.String.of(name, _name)!!,
      type = type,
      status = status,
      preferred = dev.ohs.fhir.model.r5.Boolean.of(preferred, _preferred),
      language = language ?: emptyList(),
      domain = domain ?: emptyList(),
      jurisdiction = jurisdiction ?: emptyList(),
      synonym = synonym ?: emptyList(),
      translation = translation ?: emptyList(),
      official = official ?: emptyList(),
      source = source ?: emptyList(),
    )
  }

  /**
   * Holds only the model-to-surrogate direction, so it can be called before any surrogate exists.
   */
  companion object {
    /**
     * The model's name is non-null, so name and _name are always filled from it. For an absent
     * preferred, both preferred and _preferred become null through the safe calls.
     */
    fun fromModel(model: SubstanceDefinition.Name): SubstanceDefinitionNameSurrogate {
      // For example, a model whose synonym list is empty yields synonym = null here, and toModel
      // later restores it as an empty list.
      return SubstanceDefinitionNameSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        name = model.name.value,
        _name = model.name.toElement(),
        type = model.type,
        status = model.status,
        preferred = model.preferred?.value,
        _preferred = model.preferred?.toElement(),
        language = model.language.takeIf { it.isNotEmpty() },
        domain = model.domain.takeIf { it.isNotEmpty() },
        jurisdiction = model.jurisdiction.takeIf { it.isNotEmpty() },
        synonym = model.synonym.takeIf { it.isNotEmpty() },
        translation = model.translation.takeIf { it.isNotEmpty() },
        official = model.official.takeIf { it.isNotEmpty() },
        source = model.source.takeIf { it.isNotEmpty() },
      )
    }
  }
}
