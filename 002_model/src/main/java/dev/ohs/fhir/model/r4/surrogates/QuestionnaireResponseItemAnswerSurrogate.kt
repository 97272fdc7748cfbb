/*
 * Converts a questionnaire response answer to and from a flat serializable form, with the
 * choice-typed value handled by its own serializer.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.QuestionnaireResponse.Item
import dev.ohs.fhir.model.r4.QuestionnaireResponse.Item.Answer
import dev.ohs.fhir.model.r4.QuestionnaireResponse.Item.Answer.Value
import dev.ohs.fhir.model.r4.serializers.QuestionnaireResponseItemAnswerValueSerializer
import kotlinx.serialization.Serializable

@Serializable
data class QuestionnaireResponseItemAnswerSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = QuestionnaireResponseItemAnswerValueSerializer::class) var value: Value? =
    null,
  var item: List<Item>? = null,
) {
  /**
   * Null lists become empty lists, so the model never holds null collections.
   */
  fun toModel(): Answer =
    Answer(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      value = value,
      item = item.orEmpty(),
    )

  companion object {
    // Empty lists are stored as null, so a round trip turns null into empty and back into null,
    // and an empty list is never written.
    fun fromModel(model: Answer): QuestionnaireResponseItemAnswerSurrogate =
      QuestionnaireResponseItemAnswerSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        value = model.value,
        item = model.item.ifEmpty { null },
      )
  }
}
