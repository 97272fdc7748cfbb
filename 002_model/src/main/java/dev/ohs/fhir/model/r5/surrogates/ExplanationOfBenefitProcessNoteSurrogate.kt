package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.PositiveInt
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer

import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [ExplanationOfBenefit.ProcessNote].
 *
 * @property number An integer associated with each note which may be referred to from each item
 *   level.
 * @property type The business purpose of the note text.
 * @property text The explanation or description associated with the processing.
 * @property language A code to define the language used in the text of the note.
 */
@Serializable
data class ExplanationOfBenefitProcessNoteSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var number: Int? = null,
  var _number: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  var text: String? = null,
  var _text: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) var language: CodeableConcept? = null,
) {

  /**
   * Rebuilds the model from the flat JSON shape. A missing extension or modifierExtension list
   * becomes an empty list, never null. The primitive value and its sibling _number or _text
   * element are passed together, so an entry that carries only the element side still keeps its id
   * and extensions.
   */
  fun toModel(): ExplanationOfBenefit.ProcessNote =
    ExplanationOfBenefit.ProcessNote(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      number = PositiveInt.of(number, element = _number),
      type = type,
      text = dev.ohs.fhir.model.r5.String.of(text, element = _text),
      language = language,
    )

  companion object {
    // Reverse of toModel. Empty extension lists are written as null so those keys are left out of
    // the output. Each primitive is split into its value and its underscore element, matching the
    // JSON split for primitive fields.
    fun fromModel(
      model: ExplanationOfBenefit.ProcessNote
    ): ExplanationOfBenefitProcessNoteSurrogate =
      ExplanationOfBenefitProcessNoteSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        number = model.number?.value,
        _number = model.number?.toElement(),
        type = model.type,
        text = model.text?.value,
        _text = model.text?.toElement(),
        language = model.language,
      )
  }
}
