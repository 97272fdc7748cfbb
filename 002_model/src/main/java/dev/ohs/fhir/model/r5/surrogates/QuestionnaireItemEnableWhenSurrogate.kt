/*
 * Converts a FHIR R5 Questionnaire enableWhen between its model and a flat serializable form,
 * where each primitive's value and its companion element sit in separate fields. fromModel splits
 * question and operator into value plus element and maps empty extension lists to null; toModel
 * reverses this, rebuilding the typed primitives and restoring empty lists. The answer passes
 * through unchanged and is encoded by its own serializer.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Questionnaire
import dev.ohs.fhir.model.r5.serializers.QuestionnaireItemEnableWhenAnswerSerializer

import kotlinx.serialization.Serializable

/**
 * Serialization surrogate for [Questionnaire.Item.EnableWhen], holding primitive values and their
 * companion elements as separate fields.
 */
@Serializable
internal data class QuestionnaireItemEnableWhenSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var question: String? = null,
  var _question: Element? = null,
  var operator: String? = null,
  var _operator: Element? = null,

  @Serializable(with = QuestionnaireItemEnableWhenAnswerSerializer::class)
  var answer: Questionnaire.Item.EnableWhen.Answer,
) {

  /**
   * Fails with NullPointerException when operator is null or when String.of returns null for the
   * question pair; the operator code is resolved through fromCode.
   */
  fun toModel(): Questionnaire.Item.EnableWhen =
    Questionnaire.Item.EnableWhen(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      question = dev.ohs.fhir.model.r5.String.of(question, _question)!!,
      operator =
        Enumeration.of(
          Questionnaire.QuestionnaireItemOperator.fromCode(operator!!),
          _operator,
        ),
      answer = answer,
    )

  companion object {
    // A model with no extensions yields extension = null here, which toModel turns back into an
    // empty list.
    fun fromModel(
      model: Questionnaire.Item.EnableWhen
    ): QuestionnaireItemEnableWhenSurrogate =
      QuestionnaireItemEnableWhenSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        question = model.question.value,
        _question = model.question.toElement(),
        operator = model.operator.value?.code,
        _operator = model.operator.toElement(),
        answer = model.answer,
      )
  }
}
