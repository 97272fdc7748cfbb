/*
 * Converts a ClaimResponse process note between the model and a flat serializable form, where each
 * primitive is split into a raw value and an underscore-prefixed Element. fromModel flattens a
 * note, and toModel rebuilds it, mapping the type code through NoteType.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ClaimResponse
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.PositiveInt
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.terminologies.NoteType
import kotlinx.serialization.Serializable

/**
 * The underscore fields mirror FHIR JSON, which keeps a primitive's id and extensions under an
 * underscore-prefixed key.
 */
@Serializable
internal data class ClaimResponseProcessNoteSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var number: Int? = null,
  var _number: Element? = null,
  var type: String? = null,
  var _type: Element? = null,
  var text: String? = null,
  var _text: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var language: CodeableConcept? = null,
) {
  /**
   * Null extension lists become empty lists. type is built only when its code is present, so a
   * lone _type is dropped. If String.of returns null, the !! throws.
   */
  fun toModel(): ClaimResponse.ProcessNote =
    ClaimResponse.ProcessNote(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      number = PositiveInt.of(number, _number),
      type = type?.let { Enumeration.of(NoteType.fromCode(it), _type) },
      text = dev.ohs.fhir.model.r4b.String.of(text, _text)!!,
      language = language,
    )

  companion object {
    // Empty extension lists are left out of the surrogate.
    fun fromModel(model: ClaimResponse.ProcessNote): ClaimResponseProcessNoteSurrogate =
      with(model) {
        // Each primitive splits into its value and its toElement() result, and type is stored as
        // its NoteType code.
        ClaimResponseProcessNoteSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          number = number?.value,
          _number = number?.toElement(),
          type = type?.value?.code,
          _type = type?.toElement(),
          text = text.value,
          _text = text.toElement(),
          language = language,
        )
      }
  }
}
