/*
 * Maps a MedicationDispense.StatusReason to and from two nullable properties that
 * kotlinx.serialization encodes with the CodeableConcept and Reference serializers. fromModel
 * fills the properties from the model, and toModel passes both back to StatusReason.from to
 * rebuild it.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.MedicationDispense
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class MedicationDispenseStatusReasonSurrogate(
    @Serializable(with = CodeableConceptSerializer::class)
    var statusReasonCodeableConcept: CodeableConcept? = null,
    @Serializable(with = ReferenceSerializer::class)
    var statusReasonReference: Reference? = null,
) {
    /**
     * The !! turns a null result from StatusReason.from into a NullPointerException, so decoding
     * fails here instead of returning a null model.
     */
    fun toModel(): MedicationDispense.StatusReason {
        return MedicationDispense.StatusReason.from(
            statusReasonCodeableConcept,
            statusReasonReference,
        )!!
    }

    companion object {
        /**
         * Each property is null when the matching accessor returns null; otherwise it takes that
         * accessor's value.
         */
        fun fromModel(model: MedicationDispense.StatusReason): MedicationDispenseStatusReasonSurrogate {
            return MedicationDispenseStatusReasonSurrogate(
                statusReasonCodeableConcept = model.asCodeableConcept()?.value,
                statusReasonReference = model.asReference()?.value,
            )
        }
    }
}
