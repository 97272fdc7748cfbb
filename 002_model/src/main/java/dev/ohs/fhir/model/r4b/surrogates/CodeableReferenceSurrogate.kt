/*
 * Converts a CodeableReference to and from a serializable surrogate, carrying id, extensions,
 * concept and reference across unchanged except that an empty extension list is stored as null.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.CodeableReference
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class CodeableReferenceSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var concept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var reference: Reference? = null,
) {
  /**
   * Builds the model from the surrogate and turns a null extension list into an empty one, so the
   * model never holds null there.
   */
  fun toModel(): CodeableReference {
    return CodeableReference(
      id = id,
      extension = extension ?: emptyList(),
      concept = concept,
      reference = reference,
    )
  }

  companion object {
    /**
     * Maps an empty extension list to null, so a round trip from an empty list comes back empty.
     */
    fun fromModel(model: CodeableReference): CodeableReferenceSurrogate {
      return CodeableReferenceSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        concept = model.concept,
        reference = model.reference,
      )
    }
  }
}
