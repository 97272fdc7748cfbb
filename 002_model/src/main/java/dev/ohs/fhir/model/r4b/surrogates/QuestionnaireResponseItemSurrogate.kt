/*
 * Converts a questionnaire response item between its model form and a flat serializable form.
 * fromModel splits each primitive into its raw value and its element part, and stores empty lists
 * as null. toModel reverses this by merging each pair through the type's of factory and turning
 * null lists back into empty ones.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.QuestionnaireResponse.Item
import dev.ohs.fhir.model.r4b.QuestionnaireResponse.Item.Answer
import dev.ohs.fhir.model.r4b.Uri
import kotlinx.serialization.Serializable

/**
 * Serializer adapter class for [Item].
 *
 * Primitive values and their elements are kept as separate fields (e.g. `linkId` and `_linkId`)
 * and combined again when converting back to the model.
 */
@Serializable
internal data class QuestionnaireResponseItemSurrogate constructor(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var linkId: String? = null,
  var _linkId: Element? = null,
  var definition: String? = null,
  var _definition: Element? = null,
  var text: String? = null,
  var _text: Element? = null,
  var answer: List<Answer>? = null,
  var item: List<Item>? = null,
) {
  /**
   * The non-null assertion makes linkId mandatory: if String.of returns null for the linkId and
   * _linkId pair, this throws a NullPointerException. Definition and text may stay null.
   */
  fun toModel() =
    Item(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      linkId = dev.ohs.fhir.model.r4b.String.of(linkId, _linkId)!!,
      definition = Uri.of(definition, _definition),
      text = dev.ohs.fhir.model.r4b.String.of(text, _text),
      answer = this.answer ?: emptyList(),
      item = this.item ?: emptyList(),
    )

  companion object {
    // Empty lists map to null here and back to empty in toModel, so an item with no answers still
    // ends up with an empty answer list after a round trip.
    fun fromModel(model: Item) =
      QuestionnaireResponseItemSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        linkId = model?.linkId?.value,
        _linkId = model?.linkId?.toElement(),
        definition = model?.definition?.value,
        _definition = model?.definition?.toElement(),
        text = model?.text?.value,
        _text = model?.text?.toElement(),
        answer = model.answer.ifEmpty { null },
        item = model.item.ifEmpty { null },
      )
  }
}
