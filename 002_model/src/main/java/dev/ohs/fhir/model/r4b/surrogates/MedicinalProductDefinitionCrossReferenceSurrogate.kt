/*
 * Converts a medicinal product definition cross-reference between its model class and a
 * serializable form used with kotlinx.serialization. fromModel feeds encoding and toModel finishes
 * decoding, copying id, product and type unchanged.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.CodeableReference
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MedicinalProductDefinition
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Product is the only property without a default, so input that lacks it fails to decode; nested
 * values use their own serializers.
 */
@Serializable
internal data class MedicinalProductDefinitionCrossReferenceSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = CodeableReferenceSerializer::class) var product: CodeableReference,
    @Serializable(with = CodeableConceptSerializer::class)
    var type: CodeableConcept? = null
) {
  /**
   * Absent extension lists become empty lists, so the model never holds null lists.
   */
  fun toModel() =
      MedicinalProductDefinition.CrossReference(
          id = id,
          extension = extension ?: emptyList(),
          modifierExtension = modifierExtension ?: emptyList(),
          product = product,
          type = type,
      )

  companion object {
    // Empty lists become null, so toModel turns them back into empty lists on a round trip.
    fun fromModel(model: MedicinalProductDefinition.CrossReference) =
        MedicinalProductDefinitionCrossReferenceSurrogate(
            id = model.id,
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            product = model.product,
            type = model.type,
        )
  }
}
