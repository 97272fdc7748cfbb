/*
 * Converts one RequestGroup action between its model form and a flat, serializable mirror in which
 * each primitive field is split into a raw value and an underscore-prefixed Element holding that
 * primitive's id and extensions. toModel merges each pair back into a typed value, and fromModel
 * splits them apart again. Lists that are empty in the model are stored as null here, and null
 * lists become empty lists on the way back, so both forms round-trip to the same model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.RelatedArtifact
import dev.ohs.fhir.model.r4b.RequestGroup
import dev.ohs.fhir.model.r4b.String as R4bString
import kotlinx.serialization.Serializable

/**
 * Fields come in value and underscore pairs, such as prefix with _prefix. For coded fields, the
 * plain string holds the code and the Element holds the metadata.
 */
@Serializable
public data class RequestGroupActionSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var prefix: String? = null,
  public var _prefix: Element? = null,
  public var title: String? = null,
  public var _title: Element? = null,
  public var description: String? = null,
  public var _description: Element? = null,
  public var textEquivalent: String? = null,
  public var _textEquivalent: Element? = null,
  public var priority: String? = null,
  public var _priority: Element? = null,
  public var code: List<CodeableConcept>? = null,
  public var documentation: List<RelatedArtifact>? = null,
  public var condition: List<RequestGroup.Action.Condition>? = null,
  public var relatedAction: List<RequestGroup.Action.RelatedAction>? = null,
  public var timing: RequestGroup.Action.Timing? = null,
  public var participant: List<Reference>? = null,
  public var type: CodeableConcept? = null,
  public var groupingBehavior: String? = null,
  public var _groupingBehavior: Element? = null,
  public var selectionBehavior: String? = null,
  public var _selectionBehavior: Element? = null,
  public var requiredBehavior: String? = null,
  public var _requiredBehavior: Element? = null,
  public var precheckBehavior: String? = null,
  public var _precheckBehavior: Element? = null,
  public var cardinalityBehavior: String? = null,
  public var _cardinalityBehavior: Element? = null,
  public var resource: Reference? = null,
  public var action: List<RequestGroup.Action>? = null,
) {
  // Builds the model action from the stored fields, then passes them to the constructor
  // positionally, so the argument order must match RequestGroup.Action's parameter order.
  public fun toModel(): RequestGroup.Action {
    // Each primitive is rebuilt from its text and its companion Element together, so extensions
    // attached to the text survive the conversion.
    val prefix = R4bString.of(prefix, _prefix)
    val title = R4bString.of(title, _title)
    val description = R4bString.of(description, _description)
    val textEquivalent = R4bString.of(textEquivalent, _textEquivalent)
    // A coded field becomes an Enumeration only when its code string is present. A _priority
    // Element stored without a priority code is therefore not carried into the model.
    val priority = priority?.let {
      Enumeration.of(RequestGroup.RequestPriority.fromCode(it), _priority)
    }
    val groupingBehavior = groupingBehavior?.let {
      Enumeration.of(RequestGroup.ActionGroupingBehavior.fromCode(it), _groupingBehavior)
    }
    val selectionBehavior = selectionBehavior?.let {
      Enumeration.of(RequestGroup.ActionSelectionBehavior.fromCode(it), _selectionBehavior)
    }
    val requiredBehavior = requiredBehavior?.let {
      Enumeration.of(RequestGroup.ActionRequiredBehavior.fromCode(it), _requiredBehavior)
    }
    val precheckBehavior = precheckBehavior?.let {
      Enumeration.of(RequestGroup.ActionPrecheckBehavior.fromCode(it), _precheckBehavior)
    }
    val cardinalityBehavior = cardinalityBehavior?.let {
      Enumeration.of(RequestGroup.ActionCardinalityBehavior.fromCode(it), _cardinalityBehavior)
    }
    // Every list field left null is passed on as an empty list, so the model never holds a null
    // list.
    return RequestGroup.Action(
      id,
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      prefix,
      title,
      description,
      textEquivalent,
      priority,
      code ?: emptyList(),
      documentation ?: emptyList(),
      condition ?: emptyList(),
      relatedAction ?: emptyList(),
      timing,
      participant ?: emptyList(),
      type,
      groupingBehavior,
      selectionBehavior,
      requiredBehavior,
      precheckBehavior,
      cardinalityBehavior,
      resource,
      action ?: emptyList(),
    )
  }

  public companion object {
    /**
     * Does the reverse of toModel, splitting each typed value into its raw value and its Element
     * and turning empty lists into null.
     */
    public fun fromModel(model: RequestGroup.Action): RequestGroupActionSurrogate {
      val id = model.id
      // takeIf yields null for an empty list. For example, an action with no extensions stores
      // extension as null, and toModel turns that null back into an empty list.
      val extension = model.extension.takeIf { it.isNotEmpty() }
      val modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() }
      val prefix = model.prefix
      val title = model.title
      val description = model.description
      val textEquivalent = model.textEquivalent
      // This takes the enum constant out of the Enumeration. Its code string is read further down,
      // while the Element comes straight from model.priority.
      val priority = model.priority?.value
      val code = model.code.takeIf { it.isNotEmpty() }
      val documentation = model.documentation.takeIf { it.isNotEmpty() }
      val condition = model.condition.takeIf { it.isNotEmpty() }
      val relatedAction = model.relatedAction.takeIf { it.isNotEmpty() }
      val participant = model.participant.takeIf { it.isNotEmpty() }
      val groupingBehavior = model.groupingBehavior?.value
      val selectionBehavior = model.selectionBehavior?.value
      val requiredBehavior = model.requiredBehavior?.value
      val precheckBehavior = model.precheckBehavior?.value
      val cardinalityBehavior = model.cardinalityBehavior?.value
      val action = model.action.takeIf { it.isNotEmpty() }
      // Arguments follow the surrogate's declared field order, each value directly before its
      // underscore Element. Swapping a pair would mix texts with metadata of the wrong type.
      return RequestGroupActionSurrogate(
        id,
        extension,
        modifierExtension,
        prefix?.value,
        prefix?.toElement(),
        title?.value,
        title?.toElement(),
        description?.value,
        description?.toElement(),
        textEquivalent?.value,
        textEquivalent?.toElement(),
        priority?.code,
        model.priority?.toElement(),
        code,
        documentation,
        condition,
        relatedAction,
        model.timing,
        participant,
        model.type,
        groupingBehavior?.code,
        model.groupingBehavior?.toElement(),
        selectionBehavior?.code,
        model.selectionBehavior?.toElement(),
        requiredBehavior?.code,
        model.requiredBehavior?.toElement(),
        precheckBehavior?.code,
        model.precheckBehavior?.toElement(),
        cardinalityBehavior?.code,
        model.cardinalityBehavior?.toElement(),
        model.resource,
        action,
      )
    }
  }
}
