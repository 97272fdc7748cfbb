/*
 * Maps a medicinal product name part between its model class and a flat serializable form, where
 * the part text is held as a plain `part` value next to a `_part` element for its extra data.
 * Decoding goes through `toModel` and encoding through `fromModel`, so the two must stay inverse.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MedicinalProductDefinition
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * `type` has no default, so kotlinx.serialization treats it as required and decoding fails when it
 * is missing.
 */
@Serializable
data class MedicinalProductDefinitionNameNamePartSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var part: String? = null,
  var _part: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept,
) {
  /**
   * Null extension lists become empty lists, and `String.of` joins the value and its element back
   * into one; the `!!` throws if that call yields null.
   */
  fun toModel(): MedicinalProductDefinition.Name.NamePart =
    MedicinalProductDefinition.Name.NamePart(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      part = dev.ohs.fhir.model.r4b.String.of(part, _part)!!,
      type = type,
    )

  companion object {
    // Splits `part` back into its raw value and its element so each can be written as its own
    // field.
    fun fromModel(model: MedicinalProductDefinition.Name.NamePart): MedicinalProductDefinitionNameNamePartSurrogate =
      with(model) {
        MedicinalProductDefinitionNameNamePartSurrogate(
          id = id,
          // empty lists are written as absent
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          part = part.value,
          _part = part.toElement(),
          type = type,
        )
      }
  }
}
