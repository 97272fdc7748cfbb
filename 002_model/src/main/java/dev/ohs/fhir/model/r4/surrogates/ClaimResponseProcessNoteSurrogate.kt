/*
 * Converts a claim response process note between its model form and a flat serializable form. In
 * the flat form, each primitive keeps its value and its element data in paired fields, the second
 * named with a leading underscore. toModel rebuilds the note from these pairs, and fromModel
 * splits them apart again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.ClaimResponse
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.PositiveInt
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.terminologies.NoteType
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys missing from the input still deserialize.
 */
@Serializable
data class ClaimResponseProcessNoteSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var number: Int? = null,
  var _number: Element? = null,
  var type: String? = null,
  var _type: Element? = null,
  var text: String? = null,
  var _text: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) var language: CodeableConcept? = null
) {
  /**
   * Null extension lists become empty lists. A type is wrapped only when a code string is present.
   * The `!!` makes this throw whenever String.of yields null for text.
   */
  fun toModel() =
    ClaimResponse.ProcessNote(
      id,
      extension ?: listOf(),
      modifierExtension ?: listOf(),
      PositiveInt.of(number, _number),
      type?.let { Enumeration.of(NoteType.fromCode(it), _type) },
      dev.ohs.fhir.model.r4.String.of(text, _text)!!,
      language
    )

  companion object {
    // Empty extension lists become null so they can be left out. Null number or type leaves both
    // of its paired fields null.
    fun fromModel(model: ClaimResponse.ProcessNote) =
      ClaimResponseProcessNoteSurrogate(
        model.id,
        model.extension.takeIf { it.isNotEmpty() },
        model.modifierExtension.takeIf { it.isNotEmpty() },
        model.number?.value,
        model.number?.toElement(),
        model.type?.value?.code,
        model.type?.toElement(),
        model.text.value,
        model.text.toElement(),
        model.language
      )
  }
}
