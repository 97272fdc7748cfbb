/*
 * Converts an evidence-variable characteristic between its domain model and a flat serializable
 * shape that follows FHIR JSON, where each primitive is written as a raw value plus an
 * underscore-prefixed Element holding that value's id and extensions. Decoding fills the
 * surrogate, then toModel builds the model; encoding runs the other way through fromModel. Nested
 * backbone parts and complex datatypes are not flattened here; they pass through unchanged, each
 * bound to its own serializer by annotation. Lists are null when absent in the surrogate but empty
 * in the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.EvidenceVariable
import dev.ohs.fhir.model.r5.Expression
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Id
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.EvidenceVariableCharacteristicDefinitionByCombinationSerializer
import dev.ohs.fhir.model.r5.serializers.EvidenceVariableCharacteristicDefinitionByTypeAndValueSerializer
import dev.ohs.fhir.model.r5.serializers.EvidenceVariableCharacteristicDurationSerializer
import dev.ohs.fhir.model.r5.serializers.EvidenceVariableCharacteristicInstancesSerializer
import dev.ohs.fhir.model.r5.serializers.EvidenceVariableCharacteristicTimeFromEventSerializer
import dev.ohs.fhir.model.r5.serializers.ExpressionSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so any JSON key may be missing on decode. Pairs
 * such as linkId and _linkId belong together: the plain field holds the primitive's value and the
 * underscore field its Element, and toModel needs both to rebuild one model primitive. The
 * definition fields (reference, canonical, CodeableConcept, expression, id, by-type-and-value,
 * by-combination) sit side by side, and nothing here checks how many of them are set.
 */
@Serializable
internal data class EvidenceVariableCharacteristicSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var linkId: String? = null,
  var _linkId: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
  var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
  var exclude: Boolean? = null,
  var _exclude: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var definitionReference: Reference? = null,
  var definitionCanonical: String? = null,
  var _definitionCanonical: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var definitionCodeableConcept: dev.ohs.fhir.model.r5.CodeableConcept? = null,
  @Serializable(with = ExpressionSerializer::class)
  var definitionExpression: dev.ohs.fhir.model.r5.Expression? = null,
  var definitionId: String? = null,
  var _definitionId: Element? = null,
  @Serializable(with = EvidenceVariableCharacteristicDefinitionByTypeAndValueSerializer::class)
  var definitionByTypeAndValue: EvidenceVariable.Characteristic.DefinitionByTypeAndValue? = null,
  @Serializable(with = EvidenceVariableCharacteristicDefinitionByCombinationSerializer::class)
  var definitionByCombination: EvidenceVariable.Characteristic.DefinitionByCombination? = null,
  @Serializable(with = EvidenceVariableCharacteristicInstancesSerializer::class)
  var instances: EvidenceVariable.Characteristic.Instances? = null,
  @Serializable(with = EvidenceVariableCharacteristicDurationSerializer::class)
  var duration: EvidenceVariable.Characteristic.Duration? = null,
  var timeFromEvent:
    List<@Serializable(with = EvidenceVariableCharacteristicTimeFromEventSerializer::class) EvidenceVariable.Characteristic.TimeFromEvent>? =
    null,
) {

  // Builds the model by turning each null list into an empty one with orEmpty and by joining each
  // value/Element pair through the primitive type's of factory, for example Id.of(linkId,
  // _linkId). All other fields are handed over as they are. A surrogate with no note key gives a
  // model with an empty note list.
  fun toModel() =
    EvidenceVariable.Characteristic(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      linkId = Id.of(linkId, _linkId),
      description = Markdown.of(description, _description),
      note = note.orEmpty(),
      exclude = dev.ohs.fhir.model.r5.Boolean.of(exclude, _exclude),
      definitionReference = definitionReference,
      definitionCanonical = Canonical.of(definitionCanonical, _definitionCanonical),
      definitionCodeableConcept = definitionCodeableConcept,
      definitionExpression = definitionExpression,
      definitionId = Id.of(definitionId, _definitionId),
      definitionByTypeAndValue = definitionByTypeAndValue,
      definitionByCombination = definitionByCombination,
      instances = instances,
      duration = duration,
      timeFromEvent = timeFromEvent.orEmpty(),
    )

  internal companion object {
    // Does the inverse of toModel. Empty model lists become null, and each primitive is split into
    // its value and its toElement() so that both JSON keys can be filled. A null primitive leaves
    // both halves null. For example, a model with an empty note list gives note = null here, and
    // toModel turns that back into an empty list, so the round trip keeps the list empty.
    fun fromModel(model: EvidenceVariable.Characteristic) =
      EvidenceVariableCharacteristicSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        linkId = model.linkId?.value,
        _linkId = model.linkId?.toElement(),
        description = model.description?.value,
        _description = model.description?.toElement(),
        note = model.note.takeIf { it.isNotEmpty() },
        exclude = model.exclude?.value,
        _exclude = model.exclude?.toElement(),
        definitionReference = model.definitionReference,
        definitionCanonical = model.definitionCanonical?.value,
        _definitionCanonical = model.definitionCanonical?.toElement(),
        definitionCodeableConcept = model.definitionCodeableConcept,
        definitionExpression = model.definitionExpression,
        definitionId = model.definitionId?.value,
        _definitionId = model.definitionId?.toElement(),
        definitionByTypeAndValue = model.definitionByTypeAndValue,
        definitionByCombination = model.definitionByCombination,
        instances = model.instances,
        duration = model.duration,
        timeFromEvent = model.timeFromEvent.takeIf { it.isNotEmpty() },
      )
  }
}
