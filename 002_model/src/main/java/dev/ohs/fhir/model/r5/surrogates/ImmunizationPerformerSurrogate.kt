/*
 * Maps an Immunization.Performer to and from a kotlinx-serializable form and back. Extension lists
 * are null when empty on the serializable side and empty lists on the model side, so converting a
 * model out and back in keeps the same content.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Immunization
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * actor has no default, so decoding input that lacks it fails, while every other field may be
 * missing and falls back to null.
 */
@Serializable
internal data class ImmunizationPerformerSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var function: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  var actor: Reference,
) {
  /**
   * A null extension or modifierExtension list becomes an empty list; the other fields are passed
   * through unchanged.
   */
  fun toModel(): Immunization.Performer {
    return Immunization.Performer(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      function = function,
      actor = actor,
    )
  }

  companion object {
    fun fromModel(model: Immunization.Performer): ImmunizationPerformerSurrogate {
      // takeIf turns an empty list into null, so an empty list here matches what toModel reads as
      // absent.
      return ImmunizationPerformerSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        function = model.function,
        actor = model.actor,
      )
    }
  }
}
