/*
 * Carries a fasting status, which is either a CodeableConcept or a Duration, as two nullable
 * fields that kotlinx.serialization can read and write with their own serializers. fromModel
 * flattens the model value into these fields, and toModel rebuilds the model value from them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Duration
import dev.ohs.fhir.model.r4b.Specimen
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.DurationSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class SpecimenCollectionFastingStatusSurrogate(
    @Serializable(with = CodeableConceptSerializer::class)
    var fastingStatusCodeableConcept: CodeableConcept? = null,
    @Serializable(with = DurationSerializer::class) var fastingStatusDuration: Duration? = null
) {

    fun toModel(): Specimen.Collection.FastingStatus {
        // Both fields are passed to from(), and the non-null assertion turns a null result into a
        // NullPointerException instead of a null status.
        return Specimen.Collection.FastingStatus.from(fastingStatusCodeableConcept, fastingStatusDuration)!!
    }

    companion object {

        fun fromModel(model: Specimen.Collection.FastingStatus): SpecimenCollectionFastingStatusSurrogate {
            // Each as-call is null-safe, so the variant the model does not hold becomes a null
            // field.
            return SpecimenCollectionFastingStatusSurrogate(model.asCodeableConcept()?.value, model.asDuration()?.value)
        }
    }
}
