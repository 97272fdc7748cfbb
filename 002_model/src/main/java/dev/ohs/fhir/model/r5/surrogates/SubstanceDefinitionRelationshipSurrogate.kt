/*
 * Converts a SubstanceDefinition.Relationship to and from a flat form that kotlinx.serialization
 * can encode. fromModel turns empty lists into null and splits isDefining into a plain Boolean
 * value and an _isDefining Element. toModel reverses both steps and rebuilds the model. The
 * choice-typed substanceDefinition and amount fields are handled by their own serializers.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Ratio
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.SubstanceDefinition
import dev.ohs.fhir.model.r5.serializers.SubstanceDefinitionRelationshipAmountSerializer
import dev.ohs.fhir.model.r5.serializers.SubstanceDefinitionRelationshipSubstanceDefinitionSerializer
import kotlinx.serialization.Serializable

/**
 * type is the only property with no default, so decoding input that lacks it fails rather than
 * producing a relationship without a type.
 */
@Serializable
internal data class SubstanceDefinitionRelationshipSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(SubstanceDefinitionRelationshipSubstanceDefinitionSerializer::class)
  var substanceDefinition: SubstanceDefinition.Relationship.SubstanceDefinition? = null,
  var type: CodeableConcept,
  var isDefining: Boolean? = null,
  var _isDefining: Element? = null,
  @Serializable(SubstanceDefinitionRelationshipAmountSerializer::class)
  var amount: SubstanceDefinition.Relationship.Amount? = null,
  var ratioHighLimitAmount: Ratio? = null,
  var comparator: CodeableConcept? = null,
  var source: List<Reference>? = null,
) {
  /**
   * Null extension, modifierExtension and source become empty lists, and Boolean.of recombines the
   * isDefining value with its _isDefining element.
   */
  fun toModel(): SubstanceDefinition.Relationship {
    return SubstanceDefinition.Relationship(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      substanceDefinition = substanceDefinition,
      type = type,
      isDefining = dev.ohs.fhir.model.r5.Boolean.of(isDefining, _isDefining),
      amount = amount,
      ratioHighLimitAmount = ratioHighLimitAmount,
      comparator = comparator,
      source = source ?: listOf(),
    )
  }

  companion object {
    /**
     * An empty list maps to null, the same state a missing field decodes to, so toModel turns it
     * back into an empty list.
     */
    fun fromModel(model: SubstanceDefinition.Relationship): SubstanceDefinitionRelationshipSurrogate {
      return SubstanceDefinitionRelationshipSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        substanceDefinition = model.substanceDefinition,
        type = model.type,
        isDefining = model.isDefining?.value,
        _isDefining = model.isDefining?.toElement(),
        amount = model.amount,
        ratioHighLimitAmount = model.ratioHighLimitAmount,
        comparator = model.comparator,
        source = model.source.takeIf { it.isNotEmpty() },
      )
    }
  }
}
