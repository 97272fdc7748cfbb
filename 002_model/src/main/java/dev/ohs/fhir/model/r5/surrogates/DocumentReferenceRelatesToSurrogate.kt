/*
 * Converts a DocumentReference.RelatesTo to and from a kotlinx-serializable form with per-field
 * serializers. An empty extension list becomes null when converting from the model, and a null one
 * becomes empty when converting back.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DocumentReference
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * code and target have no defaults, so decoding input that lacks either one fails.
 */
@Serializable
data class DocumentReferenceRelatesToSurrogate(
  var id: String? = null,
  var `extension`: List<
      @Serializable(
        with =
          ExtensionSerializer::class
      )
      Extension>? =
    null,
  var modifierExtension: List<
      @Serializable(
        with =
          ExtensionSerializer::class
      )
      Extension>? =
    null,
  @Serializable(with = CodeableConceptSerializer::class)
  var code: CodeableConcept,
  @Serializable(with = ReferenceSerializer::class) var target: Reference,
) {
  /**
   * Null extension lists turn into empty lists, and id is passed through unchanged.
   */
  fun toModel(): DocumentReference.RelatesTo =
    DocumentReference.RelatesTo(
      id = id,
      `extension` = `extension` ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      code = code,
      target = target,
    )

  companion object {
    // ifEmpty stores a zero-item list as null, so a round trip through toModel gives emptyList
    // again.
    fun fromModel(model: DocumentReference.RelatesTo) =
      DocumentReferenceRelatesToSurrogate(
        id = model.id,
        `extension` = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        code = model.code,
        target = model.target,
      )
  }
}
