/*
 * Maps a container additive, which is either a CodeableConcept or a Reference, onto one nullable
 * field per alternative for serialization. fromModel and toModel convert between this flat form
 * and the model's choice type.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Specimen
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class SpecimenContainerAdditiveSurrogate(
    @Serializable(with = CodeableConceptSerializer::class)
    var additiveCodeableConcept: CodeableConcept? = null,
    @Serializable(with = ReferenceSerializer::class) var additiveReference: Reference? = null
) {

    fun toModel(): Specimen.Container.Additive {
        // from() decides the variant from whichever fields are set, and any null it returns is
        // asserted away here as a NullPointerException.
        return Specimen.Container.Additive.from(additiveCodeableConcept, additiveReference)!!
    }

    companion object {

        fun fromModel(model: Specimen.Container.Additive): SpecimenContainerAdditiveSurrogate {
            // Only the field matching the model's variant gets a value, and the other stays null.
            return SpecimenContainerAdditiveSurrogate(model.asCodeableConcept()?.value, model.asReference()?.value)
        }
    }
}
