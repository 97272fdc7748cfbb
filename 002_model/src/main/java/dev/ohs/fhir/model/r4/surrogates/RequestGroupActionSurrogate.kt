/*
 * Converts a RequestGroup action between its model class and a flat, nullable shape that
 * kotlinx.serialization can encode the way FHIR JSON lays out data. Each primitive field is stored
 * twice: as a bare value, and as an underscore-prefixed Element that carries that value's id and
 * extensions. toModel joins each pair into one typed model value. fromModel splits them again.
 * Absent lists are turned into empty model lists, and empty model lists are turned back into null.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.RelatedArtifact
import dev.ohs.fhir.model.r4.RequestGroup
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4.serializers.RelatedArtifactSerializer
import dev.ohs.fhir.model.r4.serializers.RequestGroupActionConditionSerializer
import dev.ohs.fhir.model.r4.serializers.RequestGroupActionRelatedActionSerializer
import dev.ohs.fhir.model.r4.serializers.RequestGroupActionSerializer
import dev.ohs.fhir.model.r4.serializers.RequestGroupActionTimingSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so an object that lacks any key still decodes. The per-element
 * serializer annotations decide how each nested model type is written.
 */
@Serializable
data class RequestGroupActionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var prefix: String? = null,
  var _prefix: dev.ohs.fhir.model.r4.Element? = null,
  var title: String? = null,
  var _title: dev.ohs.fhir.model.r4.Element? = null,
  var description: String? = null,
  var _description: dev.ohs.fhir.model.r4.Element? = null,
  var textEquivalent: String? = null,
  var _textEquivalent: dev.ohs.fhir.model.r4.Element? = null,
  var priority: String? = null,
  var _priority: dev.ohs.fhir.model.r4.Element? = null,
  var code: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var documentation: List<@Serializable(with = RelatedArtifactSerializer::class) RelatedArtifact>? = null,
  var condition:
    List<@Serializable(with = RequestGroupActionConditionSerializer::class) RequestGroup.Action.Condition>? =
    null,
  var relatedAction:
    List<
      @Serializable(with = RequestGroupActionRelatedActionSerializer::class) RequestGroup.Action.RelatedAction
    >? =
    null,
  @Serializable(with = RequestGroupActionTimingSerializer::class)
  var timing: RequestGroup.Action.Timing? = null,
  var participant: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var type: CodeableConcept? = null,
  var groupingBehavior: String? = null,
  var _groupingBehavior: dev.ohs.fhir.model.r4.Element? = null,
  var selectionBehavior: String? = null,
  var _selectionBehavior: dev.ohs.fhir.model.r4.Element? = null,
  var requiredBehavior: String? = null,
  var _requiredBehavior: dev.ohs.fhir.model.r4.Element? = null,
  var precheckBehavior: String? = null,
  var _precheckBehavior: dev.ohs.fhir.model.r4.Element? = null,
  var cardinalityBehavior: String? = null,
  var _cardinalityBehavior: dev.ohs.fhir.model.r4.Element? = null,
  @Serializable(with = ReferenceSerializer::class)
  var resource: Reference? = null,
  var action: List<@Serializable(with = RequestGroupActionSerializer::class) RequestGroup.Action>? = null
) {
  // Builds the model action. Null lists become empty lists, so the model always receives non-null
  // collections. Text fields pass the value and its underscore Element to String.of together. How
  // String.of treats a null value that has a non-null element is decided inside String.of, not
  // here.
  fun toModel(): RequestGroup.Action =
    RequestGroup.Action(
      id = this@RequestGroupActionSurrogate.id,
      extension = this@RequestGroupActionSurrogate.extension ?: listOf(),
      modifierExtension = this@RequestGroupActionSurrogate.modifierExtension ?: listOf(),
      prefix = dev.ohs.fhir.model.r4.String.of(this@RequestGroupActionSurrogate.prefix, this@RequestGroupActionSurrogate._prefix),
      title = dev.ohs.fhir.model.r4.String.of(this@RequestGroupActionSurrogate.title, this@RequestGroupActionSurrogate._title),
      description =
        dev.ohs.fhir.model.r4.String.of(
          this@RequestGroupActionSurrogate.description,
          this@RequestGroupActionSurrogate._description,
        ),
      textEquivalent =
        dev.ohs.fhir.model.r4.String.of(
          this@RequestGroupActionSurrogate.textEquivalent,
          this@RequestGroupActionSurrogate._textEquivalent,
        ),
      priority =
        this@RequestGroupActionSurrogate.priority?.let {
          // A coded field is built only when its code string is non-null. For example, priority
          // "urgent" is resolved through RequestPriority.fromCode and wrapped with _priority. If
          // priority is null but _priority is set, the result is null and that element's id and
          // extensions are lost.
          Enumeration.of(RequestGroup.RequestPriority.fromCode(it), this@RequestGroupActionSurrogate._priority)
        },
      code = this@RequestGroupActionSurrogate.code ?: listOf(),
      documentation = this@RequestGroupActionSurrogate.documentation ?: listOf(),
      condition = this@RequestGroupActionSurrogate.condition ?: listOf(),
      relatedAction = this@RequestGroupActionSurrogate.relatedAction ?: listOf(),
      timing = this@RequestGroupActionSurrogate.timing,
      participant = this@RequestGroupActionSurrogate.participant ?: listOf(),
      type = this@RequestGroupActionSurrogate.type,
      groupingBehavior =
        this@RequestGroupActionSurrogate.groupingBehavior?.let {
          // Same rule as priority. groupingBehavior must be present for _groupingBehavior to
          // survive, and the code is resolved by ActionGroupingBehavior.fromCode. Any handling of
          // an unknown code is up to that fromCode.
          Enumeration.of(
            RequestGroup.ActionGroupingBehavior.fromCode(it),
            this@RequestGroupActionSurrogate._groupingBehavior,
          )
        },
      selectionBehavior =
        this@RequestGroupActionSurrogate.selectionBehavior?.let {
          // selectionBehavior follows the same pattern, resolved through
          // ActionSelectionBehavior.fromCode and paired with _selectionBehavior.
          Enumeration.of(
            RequestGroup.ActionSelectionBehavior.fromCode(it),
            this@RequestGroupActionSurrogate._selectionBehavior,
          )
        },
      requiredBehavior =
        this@RequestGroupActionSurrogate.requiredBehavior?.let {
          // requiredBehavior follows the same pattern, resolved through
          // ActionRequiredBehavior.fromCode and paired with _requiredBehavior.
          Enumeration.of(
            RequestGroup.ActionRequiredBehavior.fromCode(it),
            this@RequestGroupActionSurrogate._requiredBehavior,
          )
        },
      precheckBehavior =
        this@RequestGroupActionSurrogate.precheckBehavior?.let {
          // precheckBehavior follows the same pattern, resolved through
          // ActionPrecheckBehavior.fromCode and paired with _precheckBehavior.
          Enumeration.of(
            RequestGroup.ActionPrecheckBehavior.fromCode(it),
            this@RequestGroupActionSurrogate._precheckBehavior,
          )
        },
      cardinalityBehavior =
        this@RequestGroupActionSurrogate.cardinalityBehavior?.let {
          // cardinalityBehavior follows the same pattern, resolved through
          // ActionCardinalityBehavior.fromCode and paired with _cardinalityBehavior.
          Enumeration.of(
            RequestGroup.ActionCardinalityBehavior.fromCode(it),
            this@RequestGroupActionSurrogate._cardinalityBehavior,
          )
        },
      resource = this@RequestGroupActionSurrogate.resource,
      action = this@RequestGroupActionSurrogate.action ?: listOf(),
    )

  // The companion holds the model-to-surrogate direction, so callers can build a surrogate without
  // an instance.
  companion object {
    // model.run lets the bare names below read the model's properties. Inside the constructor
    // call, the named arguments on the left are surrogate parameters and the expressions on the
    // right are model values.
    fun fromModel(model: RequestGroup.Action): RequestGroupActionSurrogate = model.run {
      // Each primitive is split: value supplies the bare field and toElement() supplies the
      // underscore field. An enumeration is written as value?.code. If its value is null, the code
      // is null while its element may still be set. Empty lists become null. Example: a model with
      // an empty code list gives code = null, and toModel turns that back into an empty list. A
      // surrogate that starts with code = [] instead returns from a round trip as null, not [].
      RequestGroupActionSurrogate(
        id = id,
        extension = extension.takeIf { it.isNotEmpty() },
        modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
        prefix = prefix?.value,
        _prefix = prefix?.toElement(),
        title = title?.value,
        _title = title?.toElement(),
        description = description?.value,
        _description = description?.toElement(),
        textEquivalent = textEquivalent?.value,
        _textEquivalent = textEquivalent?.toElement(),
        priority = priority?.value?.code,
        _priority = priority?.toElement(),
        code = code.takeIf { it.isNotEmpty() },
        documentation = documentation.takeIf { it.isNotEmpty() },
        condition = condition.takeIf { it.isNotEmpty() },
        relatedAction = relatedAction.takeIf { it.isNotEmpty() },
        timing = timing,
        participant = participant.takeIf { it.isNotEmpty() },
        type = type,
        groupingBehavior = groupingBehavior?.value?.code,
        _groupingBehavior = groupingBehavior?.toElement(),
        selectionBehavior = selectionBehavior?.value?.code,
        _selectionBehavior = selectionBehavior?.toElement(),
        requiredBehavior = requiredBehavior?.value?.code,
        _requiredBehavior = requiredBehavior?.toElement(),
        precheckBehavior = precheckBehavior?.value?.code,
        _precheckBehavior = precheckBehavior?.toElement(),
        cardinalityBehavior = cardinalityBehavior?.value?.code,
        _cardinalityBehavior = cardinalityBehavior?.toElement(),
        resource = resource,
        action = action.takeIf { it.isNotEmpty() },
      )
    }
  }
}
