/*
 * Converts a CodeableReference to and from a flat @Serializable form, with custom serializers for
 * its extensions, concept and reference. fromModel turns an empty extension list into null and
 * toModel turns null back into an empty list, so a missing list and an empty one yield the same
 * model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class CodeableReferenceSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = CodeableConceptSerializer::class) var concept: CodeableConcept? = null,
    @Serializable(with = ReferenceSerializer::class) var reference: Reference? = null,
) {
  fun toModel() =
      CodeableReference(
          id = id,
          extension = extension ?: listOf(),
          concept = concept,
          reference = reference,
      )

  companion object {
    fun fromModel(model: CodeableReference) =
        CodeableReferenceSurrogate(
            id = model.id,
            extension = model.extension.takeIf { it.isNotEmpty() },
            concept = model.concept,
            reference = model.reference,
        )
  }
}
