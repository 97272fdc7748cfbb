/*
 * Maps Questionnaire.Item.Initial to and from a serializable form: toModel turns null extension
 * lists into empty ones, and fromModel turns empty lists back into null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Questionnaire
import dev.ohs.fhir.model.r5.serializers.QuestionnaireItemInitialValueSerializer
import kotlinx.serialization.Serializable

@Serializable
data class QuestionnaireItemInitialSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = QuestionnaireItemInitialValueSerializer::class) var value: Questionnaire.Item.Initial.Value,
) {
  fun toModel() =
    Questionnaire.Item.Initial(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      value = value,
    )

  companion object {
    fun fromModel(model: Questionnaire.Item.Initial) = QuestionnaireItemInitialSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      value = model.value,
    )
  }
}
