/*
 * Holds the flat, serializable form of a questionnaire response item and converts it to and from
 * the model type. Each primitive is split into a raw value and an underscore-prefixed Element
 * carrying its id and extensions, and the two are joined again through String.of or Uri.of. Nested
 * answers and child items use their own serializers, so item trees recurse through
 * QuestionnaireResponseItemSerializer. Empty lists become null in fromModel and null lists become
 * empty in toModel.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.QuestionnaireResponse
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.QuestionnaireResponseItemAnswerSerializer
import dev.ohs.fhir.model.r4.serializers.QuestionnaireResponseItemSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a JSON object that leaves out any key still decodes, and
 * what is missing is settled in toModel.
 */
@Serializable
internal data class QuestionnaireResponseItemSurrogate(

  var id: String? = null,

  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  var linkId: String? = null,

  var _linkId: Element? = null,

  var definition: String? = null,

  var _definition: Element? = null,

  var text: String? = null,

  var _text: Element? = null,

  var answer: List<@Serializable(with = QuestionnaireResponseItemAnswerSerializer::class) QuestionnaireResponse.Item.Answer>? =
    null,

  var item: List<@Serializable(with = QuestionnaireResponseItemSerializer::class) QuestionnaireResponse.Item>? =
    null,
) {
  /**
   * linkId is required: if String.of gives null for the value and element pair, the !! throws a
   * NullPointerException, while definition and text stay nullable.
   */
  fun toModel() =
    QuestionnaireResponse.Item(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      linkId =
        dev.ohs.fhir.model.r4.String.of(
          value = this@QuestionnaireResponseItemSurrogate.linkId,
          element = _linkId,
        )!!,
      definition =
        Uri.of(
          value = this@QuestionnaireResponseItemSurrogate.definition,
          element = _definition,
        ),
      text =
        dev.ohs.fhir.model.r4.String.of(
          value = this@QuestionnaireResponseItemSurrogate.text,
          element = _text,
        ),
      answer = answer ?: emptyList(),
      item = item ?: emptyList(),
    )

  companion object {
    // Empty lists become null, the same value an absent key decodes to, so after a round trip
    // through toModel an empty list and a missing one both come back as empty.
    fun fromModel(model: QuestionnaireResponse.Item) =
      QuestionnaireResponseItemSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        linkId = model.linkId.value,
        _linkId = model.linkId.toElement(),
        definition = model.definition?.value,
        _definition = model.definition?.toElement(),
        text = model.text?.value,
        _text = model.text?.toElement(),
        answer = model.answer.ifEmpty { null },
        item = model.item.ifEmpty { null },
      )
  }
}
