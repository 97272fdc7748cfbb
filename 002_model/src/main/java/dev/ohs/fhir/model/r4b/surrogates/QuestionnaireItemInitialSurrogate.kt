/*
 * Converts a questionnaire item's initial value between its serialized form, where extension lists
 * may be absent, and the model, where they are plain lists.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Questionnaire
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.QuestionnaireItemInitialValueSerializer
import kotlinx.serialization.Serializable

@Serializable
data class QuestionnaireItemInitialSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = QuestionnaireItemInitialValueSerializer::class)
  var value: Questionnaire.Item.Initial.Value,
) {
  /**
   * A null extension list becomes an empty list, so the model never receives null lists.
   */
  fun toModel() =
    Questionnaire.Item.Initial(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      value = value,
    )

  companion object {
    fun fromModel(
      model: Questionnaire.Item.Initial,
    ): QuestionnaireItemInitialSurrogate =
      QuestionnaireItemInitialSurrogate(
        id = model.id,
        extension = if (model.extension.isNotEmpty()) model.extension else null,
        modifierExtension = if (model.modifierExtension.isNotEmpty()) model.modifierExtension else null,
        value = model.value,
      )
  }
}
