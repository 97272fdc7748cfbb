/*
 * Maps an encounter's hospitalization details between the domain model and a form that
 * kotlinx.serialization can encode and decode. The surrogate holds the same fields as
 * Encounter.Hospitalization, but its lists are nullable. Decoded data goes through toModel, and a
 * model goes through fromModel before encoding. The two functions differ only in how they treat
 * absent and empty lists.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Encounter
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoded input may leave out any key. Elements that need
 * custom handling name their serializer on the element type inside each list, not on the list
 * itself.
 */
@Serializable
public data class EncounterHospitalizationSurrogate(
    public var id: String? = null,
    public var extension: List<
        @Serializable(with = ExtensionSerializer::class) Extension
    >? = null,
    public var modifierExtension: List<
        @Serializable(with = ExtensionSerializer::class) Extension
    >? = null,
    @Serializable(with = IdentifierSerializer::class) public var preAdmissionIdentifier: Identifier? = null,
    @Serializable(with = ReferenceSerializer::class) public var origin: Reference? = null,
    @Serializable(with = CodeableConceptSerializer::class) public var admitSource: CodeableConcept? = null,
    @Serializable(with = CodeableConceptSerializer::class) public var reAdmission: CodeableConcept? = null,
    public var dietPreference: List<
        @Serializable(with = CodeableConceptSerializer::class) CodeableConcept
    >? = null,
    public var specialCourtesy: List<
        @Serializable(with = CodeableConceptSerializer::class) CodeableConcept
    >? = null,
    public var specialArrangement: List<
        @Serializable(with = CodeableConceptSerializer::class) CodeableConcept
    >? = null,
    @Serializable(with = ReferenceSerializer::class) public var destination: Reference? = null,
    @Serializable(with = CodeableConceptSerializer::class) public var dischargeDisposition: CodeableConcept? =
        null,
) {
    /**
     * Turns each null list into an empty list and passes the single values through unchanged. For
     * example, input with no dietPreference key yields a model whose dietPreference is
     * emptyList().
     */
    public fun toModel(): Encounter.Hospitalization =
        Encounter.Hospitalization(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            preAdmissionIdentifier = preAdmissionIdentifier,
            origin = origin,
            admitSource = admitSource,
            reAdmission = reAdmission,
            dietPreference = dietPreference ?: emptyList(),
            specialCourtesy = specialCourtesy ?: emptyList(),
            specialArrangement = specialArrangement ?: emptyList(),
            destination = destination,
            dischargeDisposition = dischargeDisposition,
        )

    public companion object {
        // Turns each empty list into null, which reverses toModel. For example, a model with
        // specialCourtesy = [] gives a surrogate with specialCourtesy = null, and toModel turns
        // that back into [].
        public fun fromModel(model: Encounter.Hospitalization): EncounterHospitalizationSurrogate =
            with(model) {
                // Inside with(model), each value on the right of a named argument reads the
                // model's property of the same name.
                EncounterHospitalizationSurrogate(
                    id = id,
                    extension = extension.takeIf { it.isNotEmpty() },
                    modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
                    preAdmissionIdentifier = preAdmissionIdentifier,
                    origin = origin,
                    admitSource = admitSource,
                    reAdmission = reAdmission,
                    dietPreference = dietPreference.takeIf { it.isNotEmpty() },
                    specialCourtesy = specialCourtesy.takeIf { it.isNotEmpty() },
                    specialArrangement = specialArrangement.takeIf { it.isNotEmpty() },
                    destination = destination,
                    dischargeDisposition = dischargeDisposition,
                )
            }
    }
}
