/*
 * Converts a FHIR ExplanationOfBenefit payee between its domain model and a kotlinx-serializable
 * data class, delegating extension, coding and reference fields to their own serializers. toModel
 * and fromModel are inverses, except that absent and empty extension lists are treated alike.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.ExplanationOfBenefit
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ExplanationOfBenefitPayeeSurrogate(
    public var id: String? = null,
    public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    public var type: CodeableConcept? = null,
    @Serializable(with = ReferenceSerializer::class)
    public var party: Reference? = null,
) {
    public fun toModel(): ExplanationOfBenefit.Payee {
        val id = id
        // A missing list becomes empty, because the model holds non-null lists; for example, a
        // surrogate with extension null yields a Payee with an empty extension list.
        val extension = extension.orEmpty()
        val modifierExtension = modifierExtension.orEmpty()
        return ExplanationOfBenefit.Payee(
      id = id,
      extension = extension,
      modifierExtension = modifierExtension,
      type = type,
      party = party,
    )
    }

    public companion object {
        public fun fromModel(`model`: ExplanationOfBenefit.Payee): ExplanationOfBenefitPayeeSurrogate {
            val id = `model`.id
            // An empty list becomes null, the reverse of toModel, so a round trip leaves an absent
            // list absent rather than turning it into an empty one.
            val extension = `model`.extension.ifEmpty { null }
            val modifierExtension = `model`.modifierExtension.ifEmpty { null }
            val type = `model`.type
            val party = `model`.party
            return ExplanationOfBenefitPayeeSurrogate(
      id = id,
      extension = extension,
      modifierExtension = modifierExtension,
      type = type,
      party = party,
    )
        }
    }
}
