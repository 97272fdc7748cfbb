/*
 * Converts a questionnaire item between its typed model and a flat, serializable form. In the flat
 * form each primitive is split into a raw value field and an underscore-prefixed Element field,
 * which matches how FHIR JSON carries a primitive's id and extensions. toModel joins each value
 * with its Element through the `of` factories, and fromModel splits them again through `value` and
 * `toElement`. Lists are empty in the model and null here, so a missing list and an empty one end
 * up the same.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Boolean as R4Boolean
import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.Coding
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Integer as R4Integer
import dev.ohs.fhir.model.r4.Questionnaire
import dev.ohs.fhir.model.r4.String as R4String
import dev.ohs.fhir.model.r4.Uri
import kotlinx.serialization.Serializable

@Suppress("NAME_SHADOWING")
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
   * linkId and type must be present, because the `!!` operators throw a NullPointerException if
   * either is null. For linkId the check is on the result of R4String.of, and for type it is on
   * the raw code string. Every other field may be absent.
   */
  fun toModel(): Questionnaire.Item =
    Questionnaire.Item(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      linkId = R4String.of(linkId, _linkId)!!,
      definition = Uri.of(definition, _definition),
      code = code.orEmpty(),
      prefix = R4String.of(prefix, _prefix),
      text = R4String.of(text, _text),
      type =
        Enumeration.of(
          type!!.let {
            // The code string is turned into the item-type enum before wrapping, and _type is
            // passed with it so the id and extensions from the JSON are kept.
            Questionnaire.QuestionnaireItemType.fromCode(it)
          },
          _type,
        ),
      enableWhen = enableWhen.orEmpty(),
      enableBehavior =
        enableBehavior?.let {
          // Unlike type, this field is optional, so the safe call leaves enableBehavior null when
          // no code was read.
          Enumeration.of(Questionnaire.EnableWhenBehavior.fromCode(it), _enableBehavior)
        },
      required = R4Boolean.of(required, _required),
      repeats = R4Boolean.of(repeats, _repeats),
      readOnly = R4Boolean.of(readOnly, _readOnly),
      maxLength = R4Integer.of(maxLength, _maxLength),
      answerValueSet = Canonical.of(answerValueSet, _answerValueSet),
      answerOption = answerOption.orEmpty(),
      initial = initial.orEmpty(),
      item = item.orEmpty(),
    )

  companion object {
    // Reverses toModel. linkId and type are non-null in the model, so they are read without safe
    // calls. Optional wrappers give null for both halves when absent.
    fun fromModel(model: Questionnaire.Item): QuestionnaireItemSurrogate =
      with(model) {
        // Inside `with(model)`, the right-hand names refer to the model's properties. For example,
        // a maxLength holding 10 becomes maxLength = 10, with its Element from toElement placed in
        // _maxLength.
        QuestionnaireItemSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          linkId = linkId.value,
          _linkId = linkId.toElement(),
          definition = definition?.value,
          _definition = definition?.toElement(),
          code = code.ifEmpty { null },
          prefix = prefix?.value,
          _prefix = prefix?.toElement(),
          text = text?.value,
          _text = text?.toElement(),
          type = type.value?.code,
          _type = type.toElement(),
          enableWhen = enableWhen.ifEmpty { null },
          enableBehavior = enableBehavior?.value?.code,
          _enableBehavior = enableBehavior?.toElement(),
          required = required?.value,
          _required = required?.toElement(),
          repeats = repeats?.value,
          _repeats = repeats?.toElement(),
          readOnly = readOnly?.value,
          _readOnly = readOnly?.toElement(),
          maxLength = maxLength?.value,
          _maxLength = maxLength?.toElement(),
          answerValueSet = answerValueSet?.value,
          _answerValueSet = answerValueSet?.toElement(),
          answerOption = answerOption.ifEmpty { null },
          initial = initial.ifEmpty { null },
          item = item.ifEmpty { null },
        )
      }
  }
}
