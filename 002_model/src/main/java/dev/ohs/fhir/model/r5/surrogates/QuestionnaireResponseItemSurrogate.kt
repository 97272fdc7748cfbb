/*
 * Converts a questionnaire response item between its domain model and a flat serializable form in
 * which each primitive value and its element metadata sit in separate fields, the metadata under
 * an underscore-prefixed name. toModel merges each pair back into one typed value, and fromModel
 * splits them apart again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.QuestionnaireResponse
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.QuestionnaireResponseItemAnswerSerializer
import dev.ohs.fhir.model.r5.serializers.QuestionnaireResponseItemSerializer
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so any key may be absent from the serialized input.
 */
@Serializable
data class QuestionnaireResponseItemSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var linkId: String? = null,
  var _linkId: Element? = null,
  var definition: String? = null,
  var _definition: Element? = null,
  var text: String? = null,
  var _text: Element? = null,
  var answer:
    List<
      @Serializable(with = QuestionnaireResponseItemAnswerSerializer::class)
      QuestionnaireResponse.Item.Answer
    >? =
    null,
  var item:
    List<@Serializable(with = QuestionnaireResponseItemSerializer::class) QuestionnaireResponse.Item>? =
    null,
) {
  /**
   * The linkId pair is rebuilt with String.of and the !! throws if that call yields null, because
   * the model's linkId is non-null. The definition and text pairs may stay null, and null lists
   * become empty lists.
   */
  fun toModel(): QuestionnaireResponse.Item =
          QuestionnaireResponse.Item(
            id = id,
            extension = extension.orEmpty(),
            modifierExtension = modifierExtension.orEmpty(),
            linkId =
                    dev.ohs.fhir.model.r5.String.of(
                      value = linkId,
                      element = _linkId,
                    )!!,
            definition =
                    Uri.of(
                      value = definition,
                      element = _definition,
                    ),
            text =
                    dev.ohs.fhir.model.r5.String.of(
                      value = text,
                      element = _text,
                    ),
            answer = answer.orEmpty(),
            item = item.orEmpty(),
          )

  /**
   * Provides the reverse mapping.
   */
  companion object {
    // Empty lists become null and are restored as empty by toModel, so an empty list and an absent
    // one round-trip alike.
    fun fromModel(model: QuestionnaireResponse.Item): QuestionnaireResponseItemSurrogate =
            QuestionnaireResponseItemSurrogate(
              id = model.id,
              extension = model.extension.takeIf { it.isNotEmpty() },
              modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
              linkId = model.linkId.value,
              _linkId = model.linkId.toElement(),
              definition = model.definition?.value,
              _definition = model.definition?.toElement(),
              text = model.text?.value,
              _text = model.text?.toElement(),
              answer = model.answer.takeIf { it.isNotEmpty() },
              item = model.item.takeIf { it.isNotEmpty() },
            )
  }
}
