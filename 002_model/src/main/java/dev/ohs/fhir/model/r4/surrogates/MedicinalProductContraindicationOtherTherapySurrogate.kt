/*
 * Carries a contraindication's other-therapy entry through kotlinx.serialization. Its annotated
 * fields are encoded with dedicated serializers; toModel builds the model object after decoding,
 * and fromModel flattens a model before encoding. Extension lists are nullable here but non-null
 * in the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicinalProductContraindication
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.MedicinalProductContraindicationOtherTherapyMedicationSerializer
import kotlinx.serialization.Serializable

/**
 * therapyRelationshipType and medication have no default values, so decoding input that lacks
 * either one fails instead of producing a partial object.
 */
@Serializable
data class MedicinalProductContraindicationOtherTherapySurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = CodeableConceptSerializer::class) var therapyRelationshipType: CodeableConcept,
    @Serializable(with = MedicinalProductContraindicationOtherTherapyMedicationSerializer::class) var medication: MedicinalProductContraindication.OtherTherapy.Medication
) {
    /**
     * Absent extension lists become empty lists, so the model never holds null for them.
     */
    fun toModel(): MedicinalProductContraindication.OtherTherapy {
        return MedicinalProductContraindication.OtherTherapy(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            therapyRelationshipType = therapyRelationshipType,
            medication = medication
        )
    }

    companion object {
        /**
         * Empty extension lists map to null, so an entry without extensions yields the same model
         * again after a toModel round trip.
         */
        fun fromModel(model: MedicinalProductContraindication.OtherTherapy): MedicinalProductContraindicationOtherTherapySurrogate {
            return MedicinalProductContraindicationOtherTherapySurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                therapyRelationshipType = model.therapyRelationshipType,
                medication = model.medication
            )
        }
    }
}
