/*
 * Converts an EpisodeOfCare.Reason to and from a flat, serializable form for
 * kotlinx.serialization. fromModel turns empty lists into null, and toModel turns null lists back
 * into empty ones.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.EpisodeOfCare
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so input that lacks a property still decodes. Each
 * list element carries its own serializer.
 */
@Serializable
internal data class EpisodeOfCareReasonSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var use: CodeableConcept? = null,
  var value:
    List<@Serializable(with = CodeableReferenceSerializer::class) CodeableReference>? =
    null,
) {
  companion object {
    /**
     * An empty list becomes null, so it is written the same way as an absent one.
     */
    fun fromModel(model: EpisodeOfCare.Reason) =
      EpisodeOfCareReasonSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        use = model.use,
        value = model.value.takeIf { it.isNotEmpty() },
      )
  }

  /**
   * Null lists become empty lists. A model with empty lists therefore survives a round trip. id
   * and use pass through unchanged, null included.
   */
  fun toModel() =
    EpisodeOfCare.Reason(
      id = this.id,
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      use = this.use,
      value = this.value.orEmpty(),
    )
}
