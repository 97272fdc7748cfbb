/*
 * Converts a questionnaire item's enable-when condition between the domain model and a flat
 * serializable form, where each primitive is split into a raw value plus an underscore-prefixed
 * Element; fromModel flattens a model and toModel rebuilds it.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Questionnaire
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.QuestionnaireItemEnableWhenAnswerSerializer

import kotlinx.serialization.Serializable

/**
 * The answer has no default, so it must always be present, and it is handled by its own
 * serializer.
 */
@Serializable
data class QuestionnaireItemEnableWhenSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var question: String? = null,
  var _question: Element? = null,
  var operator: String? = null,
  var _operator: Element? = null,
  @Serializable(with = QuestionnaireItemEnableWhenAnswerSerializer::class)
  var answer: Questionnaire.Item.EnableWhen.Answer
) {
  /**
   * A null extension list becomes empty, and the operator code is looked up through fromCode. A
   * null operator, or a question for which String.of returns null, throws here.
   */
  fun toModel() =
    Questionnaire.Item.EnableWhen(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      question = dev.ohs.fhir.model.r4.String.of(question, _question)!!,
      operator = Enumeration.of(
              Questionnaire.QuestionnaireItemOperator.fromCode(operator!!),
              _operator
          ),
      answer = answer
    )

  companion object {
    // Empty extension lists become null, so a null or empty list both come back as empty after
    // toModel.
    fun fromModel(model: Questionnaire.Item.EnableWhen) =
      QuestionnaireItemEnableWhenSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        question = model.question.value,
        _question = model.question.toElement(),
        operator = model.operator.value?.code,
        _operator = model.operator.toElement(),
        answer = model.answer
      )
  }
}
