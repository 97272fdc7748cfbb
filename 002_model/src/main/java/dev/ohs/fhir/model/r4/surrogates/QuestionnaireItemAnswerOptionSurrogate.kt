package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Questionnaire
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.QuestionnaireItemAnswerOptionValueSerializer
import kotlinx.serialization.Serializable

/**
 * Flat serialization form of an answer option: a FHIR primitive is split into its plain JSON value
 * and an underscore-prefixed sibling that carries its id and extensions.
 */
@Serializable
data class QuestionnaireItemAnswerOptionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(QuestionnaireItemAnswerOptionValueSerializer::class)
  var value: Questionnaire.Item.AnswerOption.Value,
  /**
   * If true, the answer is considered to be one of the default answers for this question. The no default value is false. Note: If multiple optional answer options
   * exist with the same value, and default selection is desired, they must be separated into two or more separate [AnswerOption] elements; each having the same
   * `value` property, with only the element(s) intended as default selections having `initialSelected = true`.
   */
  var initialSelected: Boolean? = null,
  var _initialSelected: Element? = null,
) {
  /**
   * Absent extension lists become empty lists, so the model never holds null for them.
   */
  fun toModel() =
    Questionnaire.Item.AnswerOption(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      value = this.value,
      initialSelected = dev.ohs.fhir.model.r4.Boolean.of(this.initialSelected, this._initialSelected),
    )

  companion object {
    // Empty extension lists become null so the keys are left out of the JSON rather than written
    // as empty arrays.
    fun fromModel(model: Questionnaire.Item.AnswerOption): QuestionnaireItemAnswerOptionSurrogate =
      with(model) {
        QuestionnaireItemAnswerOptionSurrogate(
          id = this.id,
          extension = this.extension.takeIf { it.isNotEmpty() },
          modifierExtension = this.modifierExtension.takeIf { it.isNotEmpty() },
          value = this.value,
          initialSelected = this.initialSelected?.value,
          _initialSelected = this.initialSelected?.toElement(),
        )
      }
  }
}
