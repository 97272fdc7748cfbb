/*
 * Converts one request orchestration action between the model type and a flat, serializable shape
 * in which each primitive field is split into a plain value and an underscore-prefixed Element.
 * fromModel flattens a model Action into this class, and toModel rebuilds the Action from it, so
 * serialization only deals with the surrogate. Lists travel as null when empty and come back as
 * empty lists, so after a round trip an empty list and an absent one look the same. Coded
 * behaviors and priority travel as their code strings and are parsed back through each enum's
 * fromCode.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.RelatedArtifact
import dev.ohs.fhir.model.r5.RequestOrchestration.Action
import dev.ohs.fhir.model.r5.RequestOrchestration.ActionCardinalityBehavior
import dev.ohs.fhir.model.r5.RequestOrchestration.ActionGroupingBehavior
import dev.ohs.fhir.model.r5.RequestOrchestration.ActionPrecheckBehavior
import dev.ohs.fhir.model.r5.RequestOrchestration.ActionRequiredBehavior
import dev.ohs.fhir.model.r5.RequestOrchestration.ActionSelectionBehavior
import dev.ohs.fhir.model.r5.RequestOrchestration.RequestPriority
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so an instance can be built from input that
 * carries any subset of fields. Structured members such as timing, definition, dynamicValue and
 * nested actions are kept as model types rather than split.
 */
@Serializable
data class RequestOrchestrationActionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var linkId: String? = null,
  var _linkId: Element? = null,
  var prefix: String? = null,
  var _prefix: Element? = null,
  var title: String? = null,
  var _title: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
  var textEquivalent: String? = null,
  var _textEquivalent: Element? = null,
  var priority: String? = null,
  var _priority: Element? = null,
  var code: List<CodeableConcept>? = null,
  var documentation: List<RelatedArtifact>? = null,
  var goal: List<Reference>? = null,
  var condition: List<Action.Condition>? = null,
  var input: List<Action.Input>? = null,
  var output: List<Action.Output>? = null,
  var relatedAction: List<Action.RelatedAction>? = null,
  var timing: Action.Timing? = null,
  var location: CodeableReference? = null,
  var participant: List<Action.Participant>? = null,
  var type: CodeableConcept? = null,
  var groupingBehavior: String? = null,
  var _groupingBehavior: Element? = null,
  var selectionBehavior: String? = null,
  var _selectionBehavior: Element? = null,
  var requiredBehavior: String? = null,
  var _requiredBehavior: Element? = null,
  var precheckBehavior: String? = null,
  var _precheckBehavior: Element? = null,
  var cardinalityBehavior: String? = null,
  var _cardinalityBehavior: Element? = null,
  var resource: Reference? = null,
  var definition: Action.Definition? = null,
  var transform: String? = null,
  var _transform: Element? = null,
  var dynamicValue: List<Action.DynamicValue>? = null,
  var action: List<Action>? = null
) {
  // Rebuilds the model Action by pairing each value with its underscore Element through the target
  // type's of factory. The fully qualified String names the model's primitive type, not the Kotlin
  // String used by the fields. Null lists become empty lists here.
  fun toModel() =
    Action(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      linkId = dev.ohs.fhir.model.r5.String.of(linkId, _linkId),
      prefix = dev.ohs.fhir.model.r5.String.of(prefix, _prefix),
      title = dev.ohs.fhir.model.r5.String.of(title, _title),
      description = Markdown.of(description, _description),
      textEquivalent = Markdown.of(textEquivalent, _textEquivalent),
      priority = priority?.let { Enumeration.of(RequestPriority.fromCode(it), _priority) },
      code = code.orEmpty(),
      documentation = documentation.orEmpty(),
      goal = goal.orEmpty(),
      condition = condition.orEmpty(),
      input = input.orEmpty(),
      output = output.orEmpty(),
      relatedAction = relatedAction.orEmpty(),
      timing = timing,
      location = location,
      participant = participant.orEmpty(),
      type = type,
      groupingBehavior = groupingBehavior?.let {
        // Each enumeration is built only when its code string is present. A _groupingBehavior
        // Element that arrives without a code is therefore not carried into the model, and the
        // same holds for the other behaviors and for priority.
        Enumeration.of(ActionGroupingBehavior.fromCode(it), _groupingBehavior)
      },
      selectionBehavior = selectionBehavior?.let {
        // The code string is parsed by fromCode before being wrapped together with its Element.
        // For example, a selectionBehavior of "any" becomes the matching ActionSelectionBehavior
        // paired with _selectionBehavior.
        Enumeration.of(ActionSelectionBehavior.fromCode(it), _selectionBehavior)
      },
      requiredBehavior = requiredBehavior?.let {
        Enumeration.of(ActionRequiredBehavior.fromCode(it), _requiredBehavior)
      },
      precheckBehavior = precheckBehavior?.let {
        Enumeration.of(ActionPrecheckBehavior.fromCode(it), _precheckBehavior)
      },
      cardinalityBehavior = cardinalityBehavior?.let {
        Enumeration.of(ActionCardinalityBehavior.fromCode(it), _cardinalityBehavior)
      },
      resource = resource,
      definition = definition,
      transform = Canonical.of(transform, _transform),
      dynamicValue = dynamicValue.orEmpty(),
      action = action.orEmpty()
    )

  // Holds the reverse conversion, so it can be called without an existing surrogate instance.
  companion object {
    // Splits each primitive into its value and its toElement() result. For example, a priority
    // whose code is "routine" yields priority = "routine" and _priority from toElement(), while a
    // null primitive leaves both halves null. ifEmpty turns each empty list into null, which is
    // the inverse of orEmpty in toModel.
    fun fromModel(model: Action) =
      RequestOrchestrationActionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        linkId = model.linkId?.value,
        _linkId = model.linkId?.toElement(),
        prefix = model.prefix?.value,
        _prefix = model.prefix?.toElement(),
        title = model.title?.value,
        _title = model.title?.toElement(),
        description = model.description?.value,
        _description = model.description?.toElement(),
        textEquivalent = model.textEquivalent?.value,
        _textEquivalent = model.textEquivalent?.toElement(),
        priority = model.priority?.value?.code,
        _priority = model.priority?.toElement(),
        code = model.code.ifEmpty { null },
        documentation = model.documentation.ifEmpty { null },
        goal = model.goal.ifEmpty { null },
        condition = model.condition.ifEmpty { null },
        input = model.input.ifEmpty { null },
        output = model.output.ifEmpty { null },
        relatedAction = model.relatedAction.ifEmpty { null },
        timing = model.timing,
        location = model.location,
        participant = model.participant.ifEmpty { null },
        type = model.type,
        groupingBehavior = model.groupingBehavior?.value?.code,
        _groupingBehavior = model.groupingBehavior?.toElement(),
        selectionBehavior = model.selectionBehavior?.value?.code,
        _selectionBehavior = model.selectionBehavior?.toElement(),
        requiredBehavior = model.requiredBehavior?.value?.code,
        _requiredBehavior = model.requiredBehavior?.toElement(),
        precheckBehavior = model.precheckBehavior?.value?.code,
        _precheckBehavior = model.precheckBehavior?.toElement(),
        cardinalityBehavior = model.cardinalityBehavior?.value?.code,
        _cardinalityBehavior = model.cardinalityBehavior?.toElement(),
        resource = model.resource,
        definition = model.definition,
        transform = model.transform?.value,
        _transform = model.transform?.toElement(),
        dynamicValue = model.dynamicValue.ifEmpty { null },
        action = model.action.ifEmpty { null }
      )
  }
}
