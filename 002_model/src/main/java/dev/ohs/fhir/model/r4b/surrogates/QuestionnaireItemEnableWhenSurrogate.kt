/*
 * Converts a questionnaire enableWhen model to and from a flat serializable form in which each
 * primitive's value and its Element metadata sit in separate fields, the metadata under the
 * underscore-prefixed name. fromModel splits each value from its Element, and toModel recombines
 * them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Questionnaire.Item.EnableWhen
import dev.ohs.fhir.model.r4b.Questionnaire.QuestionnaireItemOperator
import dev.ohs.fhir.model.r4b.String
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.QuestionnaireItemEnableWhenAnswerSerializer
import kotlinx.serialization.Serializable

/**
 * answer has no default, so it must always be present; it keeps its model type and uses a
 * dedicated serializer.
 */
@Serializable
public data class QuestionnaireItemEnableWhenSurrogate(
  public var id: kotlin.String? = null,
  public var extension: List<
    @Serializable(with = ExtensionSerializer::class)
    Extension>? = null,
  public var modifierExtension: List<
    @Serializable(with = ExtensionSerializer::class)
    Extension>? = null,
  public var question: kotlin.String? = null,
  public var _question: Element? = null,
  public var operator: kotlin.String? = null,
  public var _operator: Element? = null,
  @Serializable(with = QuestionnaireItemEnableWhenAnswerSerializer::class)
  public var answer: EnableWhen.Answer,
) {
  public fun toModel(): EnableWhen {
    // Both question and operator must resolve to non-null values, or the !! operators throw
    // NullPointerException. Missing extension lists become empty lists.
    return EnableWhen(id = id,
        extension = extension ?: listOf(),
        modifierExtension = modifierExtension ?: listOf(), question =
        String.of(question, _question)!!, operator =
        Enumeration.of(QuestionnaireItemOperator.fromCode(operator!!), _operator), answer =
        answer)
  }

  public companion object {
    public fun fromModel(model: EnableWhen): QuestionnaireItemEnableWhenSurrogate {
      // Empty extension lists are stored as null, which toModel turns back into empty lists.
      return QuestionnaireItemEnableWhenSurrogate( id = model.id, extension = model.extension.ifEmpty { null },
          modifierExtension = model.modifierExtension.ifEmpty { null }, question =
          model.question.value, _question = model.question.toElement(), operator =
          model.operator.value?.code, _operator = model.operator.toElement(), answer =
          model.answer)
    }
  }
}
