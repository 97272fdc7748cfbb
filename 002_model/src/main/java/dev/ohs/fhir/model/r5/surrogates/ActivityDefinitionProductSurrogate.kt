/*
 * Converts ActivityDefinition.Product to and from a serializable form holding one nullable field
 * for a Reference and one for a CodeableConcept. fromModel reads the model into those fields, and
 * toModel rebuilds the Product from them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ActivityDefinition
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

// Surrogate model for ActivityDefinitionProductSurrogate

@Serializable
internal data class ActivityDefinitionProductSurrogate(
    @Serializable(with = ReferenceSerializer::class)
    var productReference: Reference? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var productCodeableConcept: CodeableConcept? = null,
) {
    fun toModel(): ActivityDefinition.Product {
        // If from returns null for these two fields, the !! throws a NullPointerException instead
        // of returning a Product.
        return ActivityDefinition.Product.from(productReference, productCodeableConcept)!!
    }
    companion object {
        fun fromModel(model: ActivityDefinition.Product): ActivityDefinitionProductSurrogate {
            // A null wrapper from either accessor leaves its field null, because ?.value is
            // skipped.
            return ActivityDefinitionProductSurrogate(productReference = model.asReference()?.value, productCodeableConcept = model.asCodeableConcept()?.value)
        }
    }
}
