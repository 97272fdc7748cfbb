/*
 * Converts a MedicationRequest.DispenseRequest to and from a flat, serializable form. Each nested
 * value is encoded with its own named serializer. The one primitive, numberOfRepeatsAllowed, is
 * split into a bare Int and an underscore-prefixed Element, following the FHIR JSON convention for
 * a primitive's id and extensions. fromModel splits the value into these parts and toModel joins
 * them again, so the two methods must stay field-for-field in step.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Duration
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MedicationRequest
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.UnsignedInt
import dev.ohs.fhir.model.r5.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.DurationSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.MedicationRequestDispenseRequestInitialFillSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Every property is a nullable var that defaults to null, so any key missing from the input
 * decodes as null instead of failing.
 */
@Serializable
internal data class MedicationRequestDispenseRequestSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = MedicationRequestDispenseRequestInitialFillSerializer::class)
    var initialFill: MedicationRequest.DispenseRequest.InitialFill? = null,
    @Serializable(with = DurationSerializer::class)
    var dispenseInterval: Duration? = null,
    @Serializable(with = PeriodSerializer::class)
    var validityPeriod: Period? = null,
    var numberOfRepeatsAllowed: Int? = null,
    var _numberOfRepeatsAllowed: Element? = null,
    @Serializable(with = QuantitySerializer::class)
    var quantity: Quantity? = null,
    @Serializable(with = DurationSerializer::class)
    var expectedSupplyDuration: Duration? = null,
    @Serializable(with = ReferenceSerializer::class)
    var dispenser: Reference? = null,
    var dispenserInstruction: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var doseAdministrationAid: CodeableConcept? = null,
) {

    /**
     * Null lists become empty lists here, so the model's extension, modifierExtension and
     * dispenserInstruction are never null. For example, decoding with no "extension" key gives
     * extension = [].
     */
    fun toModel(): MedicationRequest.DispenseRequest {
        // UnsignedInt.of gets both the number and its _numberOfRepeatsAllowed element, so an id or
        // extensions on the primitive are kept alongside the number.
        return MedicationRequest.DispenseRequest(
            id = id,
            extension = extension ?: listOf(),
            modifierExtension = modifierExtension ?: listOf(),
            initialFill = initialFill,
            dispenseInterval = dispenseInterval,
            validityPeriod = validityPeriod,
            numberOfRepeatsAllowed = UnsignedInt.of(numberOfRepeatsAllowed, _numberOfRepeatsAllowed),
            quantity = quantity,
            expectedSupplyDuration = expectedSupplyDuration,
            dispenser = dispenser,
            dispenserInstruction = dispenserInstruction ?: listOf(),
            doseAdministrationAid = doseAdministrationAid,
        )
    }

    companion object {
        /**
         * This is the inverse of toModel. ifEmpty { null } turns an empty list into null, so an
         * empty list comes back as empty after a round trip.
         */
        fun fromModel(model: MedicationRequest.DispenseRequest): MedicationRequestDispenseRequestSurrogate {
            // Both halves come from the same model field. If numberOfRepeatsAllowed is null, the
            // safe calls leave both halves null.
            return MedicationRequestDispenseRequestSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                initialFill = model.initialFill,
                dispenseInterval = model.dispenseInterval,
                validityPeriod = model.validityPeriod,
                numberOfRepeatsAllowed = model.numberOfRepeatsAllowed?.value,
                _numberOfRepeatsAllowed = model.numberOfRepeatsAllowed?.toElement(),
                quantity = model.quantity,
                expectedSupplyDuration = model.expectedSupplyDuration,
                dispenser = model.dispenser,
                dispenserInstruction = model.dispenserInstruction.ifEmpty { null },
                doseAdministrationAid = model.doseAdministrationAid,
            )
        }
    }
}
