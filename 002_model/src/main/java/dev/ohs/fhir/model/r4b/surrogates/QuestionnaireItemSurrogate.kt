/*
 * Converts a Questionnaire.Item to and from a flat serializable form. Each primitive is split into
 * a raw value and an underscore-prefixed Element that carries the rest of that primitive.
 * fromModel flattens a model item before encoding, and toModel rebuilds the model after decoding
 * by pairing each value with its Element through the types' of factories. Nested lists such as
 * item, answerOption and enableWhen keep their model types and are not flattened here.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Questionnaire
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a decoded object with missing keys still constructs. The
 * required fields, linkId and type, are only checked later in toModel.
 */
@Serializable
internal data class QuestionnaireItemSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var linkId: String? = null,
  var _linkId: Element? = null,
  var definition: String? = null,
  var _definition: Element? = null,
  var code: List<Coding>? = null,
  var prefix: String? = null,
  var _prefix: Element? = null,
  var text: String? = null,
  var _text: Element? = null,
  var type: String? = null,
  var _type: Element? = null,
  var enableWhen: List<Questionnaire.Item.EnableWhen>? = null,
  var enableBehavior: String? = null,
  var _enableBehavior: Element? = null,
  var required: Boolean? = null,
  var _required: Element? = null,
  var repeats: Boolean? = null,
  var _repeats: Element? = null,
  var readOnly: Boolean? = null,
  var _readOnly: Element? = null,
  var maxLength: Int? = null,
  var _maxLength: Element? = null,
  var answerValueSet: String? = null,
  var _answerValueSet: Element? = null,
  var answerOption: List<Questionnaire.Item.AnswerOption>? = null,
  var initial: List<Questionnaire.Item.Initial>? = null,
  var item: List<Questionnaire.Item>? = null,
) {
  /**
   * Builds the model item from decoded fields. A null type throws at type!!, and the !! after
   * String.of throws if it yields null for linkId. Absent lists become empty lists via orEmpty.
   * enableBehavior is converted only when its code is present, so a lone _enableBehavior with no
   * code gives a null enableBehavior rather than reaching the !!.
   */
  fun toModel() =
    Questionnaire.Item(
      id = id,
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      linkId = dev.ohs.fhir.model.r4b.String.of(linkId, _linkId)!!,
      definition = dev.ohs.fhir.model.r4b.Uri.of(definition, _definition),
      code = code.orEmpty(),
      prefix = dev.ohs.fhir.model.r4b.String.of(prefix, _prefix),
      text = dev.ohs.fhir.model.r4b.String.of(text, _text),
      type =
        Enumeration.of(Questionnaire.QuestionnaireItemType.fromCode(type!!), _type),
      enableWhen = this.enableWhen.orEmpty(),
      enableBehavior =
        if (this.enableBehavior != null)
          Enumeration.of(
            Questionnaire.EnableWhenBehavior.fromCode(this.enableBehavior!!),
            _enableBehavior,
          )
        else null,
      required = dev.ohs.fhir.model.r4b.Boolean.of(required, _required),
      repeats = dev.ohs.fhir.model.r4b.Boolean.of(repeats, _repeats),
      readOnly = dev.ohs.fhir.model.r4b.Boolean.of(readOnly, _readOnly),
      maxLength = dev.ohs.fhir.model.r4b.Integer.of(maxLength, _maxLength),
      answerValueSet =
        dev.ohs.fhir.model.r4b.Canonical.of(answerValueSet, _answerValueSet),
      answerOption = this.answerOption.orEmpty(),
      initial = initial.orEmpty(),
      item = item.orEmpty(),
    )

  companion object {
    // Flattens a model item: each primitive gives its value and its toElement() separately, and an
    // absent optional primitive gives null for both. Empty lists become null, which toModel turns
    // back into empty lists. type takes the code of its value, so an enumeration without a value
    // yields a null type that toModel will reject.
    fun fromModel(model: Questionnaire.Item): QuestionnaireItemSurrogate {
      return QuestionnaireItemSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        linkId = model.linkId.value,
        _linkId = model.linkId.toElement(),
        definition = model.definition?.value,
        _definition = model.definition?.toElement(),
        code = model.code.takeIf { it.isNotEmpty() },
        prefix = model.prefix?.value,
        _prefix = model.prefix?.toElement(),
        text = model.text?.value,
        _text = model.text?.toElement(),
        type = model.type.value?.code,
        _type = model.type.toElement(),
        enableWhen = model.enableWhen.takeIf { it.isNotEmpty() },
        enableBehavior = model.enableBehavior?.value?.code,
        _enableBehavior = model.enableBehavior?.toElement(),
        required = model.required?.value,
        _required = model.required?.toElement(),
        repeats = model.repeats?.value,
        _repeats = model.repeats?.toElement(),
        readOnly = model.readOnly?.value,
        _readOnly = model.readOnly?.toElement(),
        maxLength = model.maxLength?.value,
        _maxLength = model.maxLength?.toElement(),
        answerValueSet = model.answerValueSet?.value,
        _answerValueSet = model.answerValueSet?.toElement(),
        answerOption = model.answerOption.takeIf { it.isNotEmpty() },
        initial = model.initial.takeIf { it.isNotEmpty() },
        item = model.item.takeIf { it.isNotEmpty() },
      )
    }
  }
}
