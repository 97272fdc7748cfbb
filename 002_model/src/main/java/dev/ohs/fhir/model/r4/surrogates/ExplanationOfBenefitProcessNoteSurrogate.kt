/*
 * Converts an explanation-of-benefit process note between the domain model and a flat serializable
 * shape. In the flat shape, each primitive is split into a raw value field and an
 * underscore-prefixed Element. toModel rebuilds the wrapped primitives from both halves, and
 * fromModel splits them back apart.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.ExplanationOfBenefit
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.PositiveInt
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.terminologies.NoteType
import kotlinx.serialization.Serializable

@Serializable
internal data class ExplanationOfBenefitProcessNoteSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var number: Int? = null,
  var _number: Element? = null,
  var type: String? = null,
  var _type: Element? = null,
  var text: String? = null,
  var _text: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) var language: CodeableConcept? = null,
) {
  /**
   * The type is only built when the code string is non-null, so an _type Element that arrives
   * without a code is dropped. Number and text are always passed both of their halves.
   */
  fun toModel(): ExplanationOfBenefit.ProcessNote {
    return ExplanationOfBenefit.ProcessNote(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      number = PositiveInt.of(number, _number),
      type = type?.let { Enumeration.of(NoteType.fromCode(it), _type) },
      text = dev.ohs.fhir.model.r4.String.of(text, _text),
      language = language,
    )
  }

  companion object {
    fun fromModel(
      model: ExplanationOfBenefit.ProcessNote
    ): ExplanationOfBenefitProcessNoteSurrogate {
      // An empty extension list becomes null here, and toModel's orEmpty turns null back into an
      // empty list.
      return ExplanationOfBenefitProcessNoteSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        number = model.number?.value,
        _number = model.number?.toElement(),
        type = model.type?.value?.code,
        _type = model.type?.toElement(),
        text = model.text?.value,
        _text = model.text?.toElement(),
        language = model.language,
      )
    }
  }
}
