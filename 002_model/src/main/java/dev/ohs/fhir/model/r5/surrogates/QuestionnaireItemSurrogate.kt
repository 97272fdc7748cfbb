/*
 * Converts a FHIR R5 questionnaire item between its typed model and a flat serializable form, in
 * both directions. Each primitive is held as a raw value plus an underscore-named Element sibling.
 * The Element sibling carries that value's id and extensions, following the FHIR JSON convention.
 * toModel rebuilds the typed item from both halves, and fromModel splits it back apart. Nested
 * child items go through QuestionnaireItemSerializer, so a whole item tree is converted
 * recursively.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Questionnaire
import dev.ohs.fhir.model.r5.Questionnaire.Item
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.QuestionnaireItemAnswerOptionSerializer
import dev.ohs.fhir.model.r5.serializers.QuestionnaireItemEnableWhenSerializer
import dev.ohs.fhir.model.r5.serializers.QuestionnaireItemInitialSerializer
import dev.ohs.fhir.model.r5.serializers.QuestionnaireItemSerializer
import kotlinx.serialization.Serializable

/**
 * Fields mirror the JSON keys one to one. Lists are nullable so an absent key decodes to null
 * rather than failing. Enumerated fields are kept as plain code strings until toModel maps them.
 */
@Serializable
data class QuestionnaireItemSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension:
    List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var linkId: String? = null,
  var _linkId: Element? = null,
  var definition: String? = null,
  var _definition: Element? = null,
  var code: List<@Serializable(with = CodingSerializer::class) Coding>? = null,
  var prefix: String? = null,
  var _prefix: Element? = null,
  var text: String? = null,
  var _text: Element? = null,
  var type: String? = null,
  var _type: Element? = null,
  var enableWhen:
    List<@Serializable(with = QuestionnaireItemEnableWhenSerializer::class) Item.EnableWhen>? =
    null,
  var enableBehavior: String? = null,
  var _enableBehavior: Element? = null,
  var disabledDisplay: String? = null,
  var _disabledDisplay: Element? = null,
  var required: Boolean? = null,
  var _required: Element? = null,
  var repeats: Boolean? = null,
  var _repeats: Element? = null,
  var readOnly: Boolean? = null,
  var _readOnly: Element? = null,
  var maxLength: Int? = null,
  var _maxLength: Element? = null,
  var answerConstraint: String? = null,
  var _answerConstraint: Element? = null,
  var answerValueSet: String? = null,
  var _answerValueSet: Element? = null,
  var answerOption:
    List<@Serializable(with = QuestionnaireItemAnswerOptionSerializer::class) Item.AnswerOption>? =
    null,
  var initial:
    List<@Serializable(with = QuestionnaireItemInitialSerializer::class) Item.Initial>? = null,
  var item: List<@Serializable(with = QuestionnaireItemSerializer::class) Item>? = null,
) {
  // Null lists become empty lists. linkId and type are mandatory: the !! on the String.of result
  // and on type throws NullPointerException when they are missing. For type, a present _type
  // Element alone does not satisfy this, because the raw type code itself is dereferenced.
  fun toModel(): Questionnaire.Item =
    Questionnaire.Item(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      linkId = dev.ohs.fhir.model.r5.String.of(linkId, _linkId)!!,
      definition = Uri.of(definition, _definition),
      code = code ?: emptyList(),
      prefix = dev.ohs.fhir.model.r5.String.of(prefix, _prefix),
      text = dev.ohs.fhir.model.r5.String.of(text, _text),
      type =
        Enumeration.of(Questionnaire.QuestionnaireItemType.fromCode(type!!), _type),
      enableWhen = enableWhen ?: emptyList(),
      enableBehavior =
        enableBehavior?.let {
          // The enum is built only when the code string is present. Otherwise enableBehavior is
          // null whatever _enableBehavior holds. fromCode maps the code string to its
          // EnableWhenBehavior constant.
          Enumeration.of(Questionnaire.EnableWhenBehavior.fromCode(it), _enableBehavior)
        },
      disabledDisplay =
        disabledDisplay?.let {
          // Follows the enableBehavior pattern: no code string means a null disabledDisplay, even
          // if _disabledDisplay is set.
          Enumeration.of(
            Questionnaire.QuestionnaireItemDisabledDisplay.fromCode(it),
            _disabledDisplay,
          )
        },
      required = dev.ohs.fhir.model.r5.Boolean.of(required, _required),
      repeats = dev.ohs.fhir.model.r5.Boolean.of(repeats, _repeats),
      readOnly = dev.ohs.fhir.model.r5.Boolean.of(readOnly, _readOnly),
      maxLength = dev.ohs.fhir.model.r5.Integer.of(maxLength, _maxLength),
      answerConstraint =
        answerConstraint?.let {
          // Follows the same code-first pattern for answerConstraint, pairing the mapped constant
          // with its _answerConstraint Element.
          Enumeration.of(
            Questionnaire.QuestionnaireAnswerConstraint.fromCode(it),
            _answerConstraint,
          )
        },
      answerValueSet = Canonical.of(answerValueSet, _answerValueSet),
      answerOption = answerOption ?: emptyList(),
      initial = initial ?: emptyList(),
      item = item ?: emptyList(),
    )

  // Holds the model-to-surrogate direction, so callers need no surrogate instance.
  companion object {
    // Inverts toModel. Each typed primitive splits into its raw value and its toElement()
    // metadata, and empty lists become null. For example, an item with linkId "q1" and no
    // extensions gives linkId "q1" and extension null. Passing that result to toModel gives
    // extension back as an empty list. A model whose type has a null value yields a null type
    // string, which toModel then rejects.
    fun fromModel(model: Item) =
      QuestionnaireItemSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        linkId = model.linkId.value,
        _linkId = model.linkId.toElement(),
        definition = model.definition?.value,
        _definition = model.definition?.toElement(),
        code = model.code.ifEmpty { null },
        prefix = model.prefix?.value,
        _prefix = model.prefix?.toElement(),
        text = model.text?.value,
        _text = model.text?.toElement(),
        type = model.type.value?.code,
        _type = model.type.toElement(),
        enableWhen = model.enableWhen.ifEmpty { null },
        enableBehavior = model.enableBehavior?.value?.code,
        _enableBehavior = model.enableBehavior?.toElement(),
        disabledDisplay = model.disabledDisplay?.value?.code,
        _disabledDisplay = model.disabledDisplay?.toElement(),
        required = model.required?.value,
        _required = model.required?.toElement(),
        repeats = model.repeats?.value,
        _repeats = model.repeats?.toElement(),
        readOnly = model.readOnly?.value,
        _readOnly = model.readOnly?.toElement(),
        maxLength = model.maxLength?.value,
        _maxLength = model.maxLength?.toElement(),
        answerConstraint = model.answerConstraint?.value?.code,
        _answerConstraint = model.answerConstraint?.toElement(),
        answerValueSet = model.answerValueSet?.value,
        _answerValueSet = model.answerValueSet?.toElement(),
        answerOption = model.answerOption.ifEmpty { null },
        initial = model.initial.ifEmpty { null },
        item = model.item.ifEmpty { null },
      )
  }
}
