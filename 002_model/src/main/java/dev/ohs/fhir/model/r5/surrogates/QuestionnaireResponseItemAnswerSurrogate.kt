/*
 * Converts a QuestionnaireResponse answer to and from a flat serializable form. fromModel copies
 * each field out of the model, and toModel builds the model again from those fields. The value
 * field has no default and is encoded by its own serializer.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.QuestionnaireResponse
import dev.ohs.fhir.model.r5.serializers.QuestionnaireResponseItemAnswerValueSerializer
import kotlinx.serialization.Serializable

// Serializable stand-in for QuestionnaireResponse.Item.Answer; empty lists are kept as null.

@Serializable
data class QuestionnaireResponseItemAnswerSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = QuestionnaireResponseItemAnswerValueSerializer::class)
  var value: QuestionnaireResponse.Item.Answer.Value,
  var item: List<QuestionnaireResponse.Item>? = null,
) {
  companion object {
    /**
     * Positional arguments follow the constructor order, so reordering the properties would
     * silently misassign them; an answer with no nested items gets item = null.
     */
    fun fromModel(model: QuestionnaireResponse.Item.Answer): QuestionnaireResponseItemAnswerSurrogate =
      QuestionnaireResponseItemAnswerSurrogate(
        model.id,
        model.extension.takeUnless { it.isEmpty() },
        model.modifierExtension.takeUnless { it.isEmpty() },
        model.value,
        model.item.takeUnless { it.isEmpty() },
      )
  }

  /**
   * Null lists become empty lists again, so the model never receives null for extension,
   * modifierExtension or item, and value passes through unchanged.
   */
  fun toModel(): QuestionnaireResponse.Item.Answer =
    QuestionnaireResponse.Item.Answer(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      value = value,
      item = item ?: listOf(),
    )
}
