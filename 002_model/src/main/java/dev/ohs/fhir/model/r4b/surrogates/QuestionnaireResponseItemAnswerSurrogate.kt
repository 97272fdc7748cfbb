/*
 * Converts a questionnaire response answer to and from a flat serializable shape that
 * kotlinx.serialization can encode and decode. Its polymorphic value goes through a dedicated
 * serializer.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.QuestionnaireResponse
import dev.ohs.fhir.model.r4b.serializers.QuestionnaireResponseItemAnswerValueSerializer
import kotlinx.serialization.Serializable

@Serializable
data class QuestionnaireResponseItemAnswerSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = QuestionnaireResponseItemAnswerValueSerializer::class)
  var value: QuestionnaireResponse.Item.Answer.Value? = null,
  var item: List<QuestionnaireResponse.Item>? = null,
) {

  companion object {
    /**
     * Each empty list becomes null, so an answer with no nested items carries item = null rather
     * than an empty list; id and value pass through unchanged.
     */
    fun fromModel(model: QuestionnaireResponse.Item.Answer): QuestionnaireResponseItemAnswerSurrogate = QuestionnaireResponseItemAnswerSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      value = model.value,
      item = model.item.takeIf { it.isNotEmpty() },
    )
  }

  /**
   * Reverses fromModel: each null list becomes emptyList(), so the model gets non-null lists even
   * when the decoded input lacked those fields.
   */
  fun toModel(): QuestionnaireResponse.Item.Answer = QuestionnaireResponse.Item.Answer(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    value = value,
    item = item ?: emptyList(),
  )
}
