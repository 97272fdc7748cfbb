/*
 * Holds a questionnaire answer option in a flat, serializable form and converts it to and from the
 * model class. toModel turns absent extension lists into empty ones and joins initialSelected with
 * its _initialSelected element, while fromModel reverses both steps.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Questionnaire
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.QuestionnaireItemAnswerOptionValueSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class QuestionnaireItemAnswerOptionSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var value:
    @Serializable(with = QuestionnaireItemAnswerOptionValueSerializer::class) Questionnaire.Item.AnswerOption.Value,
  public var initialSelected: Boolean? = null,
  public var _initialSelected: Element? = null,
) {
  public fun toModel(): Questionnaire.Item.AnswerOption =
    Questionnaire.Item.AnswerOption(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      value = value,
      initialSelected = dev.ohs.fhir.model.r5.Boolean.of(initialSelected, _initialSelected),
    )

  public companion object {
    // Empty extension lists become null here, mirroring orEmpty in toModel; a missing
    // initialSelected sets both the value and its element to null.
    public fun fromModel(model: Questionnaire.Item.AnswerOption): QuestionnaireItemAnswerOptionSurrogate =
      QuestionnaireItemAnswerOptionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        value = model.value,
        initialSelected = model.initialSelected?.value,
        _initialSelected = model.initialSelected?.toElement(),
      )
  }
}
