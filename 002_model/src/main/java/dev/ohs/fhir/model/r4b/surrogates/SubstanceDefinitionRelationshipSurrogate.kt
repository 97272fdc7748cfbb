/*
 * Maps a SubstanceDefinition.Relationship to a flat form that kotlinx.serialization can encode,
 * and back again, naming the serializer for each complex field. toModel and fromModel convert in
 * opposite directions. Lists that are empty in the model are stored here as null, and null lists
 * become empty again in the model. The isDefining primitive is split into a raw Boolean and its
 * `_isDefining` Element, then rejoined.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Ratio
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.SubstanceDefinition
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.RatioSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4b.serializers.SubstanceDefinitionRelationshipAmountSerializer
import dev.ohs.fhir.model.r4b.serializers.SubstanceDefinitionRelationshipSubstanceDefinitionSerializer

import kotlinx.serialization.Serializable

/**
 * Only `type` has no default, so decoding fails when it is absent. List fields are nullable so
 * fromModel can store null in place of an empty list.
 */
@Serializable
internal data class SubstanceDefinitionRelationshipSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class)Extension>? = null,
  var modifierExtension:
    List<@Serializable(with = ExtensionSerializer::class)Extension>? = null,
  @Serializable(
    with = SubstanceDefinitionRelationshipSubstanceDefinitionSerializer::class
  )
  var substanceDefinition: SubstanceDefinition.Relationship.SubstanceDefinition? =
    null,
  @Serializable(with = CodeableConceptSerializer::class)
  var type: CodeableConcept,
  var isDefining: Boolean? = null,
  var _isDefining: Element? = null,
  @Serializable(with = SubstanceDefinitionRelationshipAmountSerializer::class)
  var amount: SubstanceDefinition.Relationship.Amount? = null,
  @Serializable(with = RatioSerializer::class)
  var ratioHighLimitAmount: Ratio? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var comparator: CodeableConcept? = null,
  var source: List<@Serializable(with = ReferenceSerializer::class)Reference>? = null,
) {
  /**
   * Null lists become emptyList(), so the model never holds null lists. isDefining is rebuilt by
   * passing both the raw value and its `_isDefining` Element to Boolean.of.
   */
  fun toModel(): SubstanceDefinition.Relationship = SubstanceDefinition.Relationship(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    substanceDefinition = substanceDefinition,
    type = type,
    isDefining = dev.ohs.fhir.model.r4b.Boolean.of(isDefining, _isDefining),
    amount = amount,
    ratioHighLimitAmount = ratioHighLimitAmount,
    comparator = comparator,
    source = source ?: emptyList(),
  )

  companion object {
    // Each empty list becomes null, and the safe calls leave both isDefining and `_isDefining`
    // null when the model has no isDefining. For an empty source list, fromModel stores null and
    // toModel turns it back into an empty list.
    fun fromModel(model: SubstanceDefinition.Relationship):
      SubstanceDefinitionRelationshipSurrogate = SubstanceDefinitionRelationshipSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      substanceDefinition = model.substanceDefinition,
      type = model.type,
      isDefining = model.isDefining?.value,
      _isDefining = model.isDefining?.toElement(),
      amount = model.amount,
      ratioHighLimitAmount = model.ratioHighLimitAmount,
      comparator = model.comparator,
      source = model.source.ifEmpty { null },
    )
  }
}
