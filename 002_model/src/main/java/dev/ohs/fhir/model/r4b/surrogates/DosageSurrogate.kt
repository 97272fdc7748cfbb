/*
 * Converts the FHIR Dosage model to and from a flat form that kotlinx.serialization can encode.
 * Each primitive (sequence, text, patientInstruction) is carried as a value plus an
 * underscore-prefixed Element, following the FHIR JSON split between a primitive's value and its
 * id and extensions. Complex fields delegate to the named serializers. fromModel turns model lists
 * into nullable lists, and toModel turns them back into non-null lists, so both directions must be
 * changed together when a field is added.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Dosage
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Ratio
import dev.ohs.fhir.model.r4b.Timing
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.DosageAsNeededSerializer
import dev.ohs.fhir.model.r4b.serializers.DosageDoseAndRateSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4b.serializers.RatioSerializer
import dev.ohs.fhir.model.r4b.serializers.TimingSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a decoded object only has the fields present in the input.
 * Nested types use the explicit serializers attached to them.
 */
@Serializable
internal data class DosageSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var sequence: Int? = null,
    var _sequence: Element? = null,
    var text: String? = null,
    var _text: Element? = null,
    var additionalInstruction: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
    var patientInstruction: String? = null,
    var _patientInstruction: Element? = null,
    @Serializable(with = TimingSerializer::class)
    var timing: Timing? = null,
    @Serializable(with = DosageAsNeededSerializer::class)
    var asNeeded: Dosage.AsNeeded? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var site: CodeableConcept? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var route: CodeableConcept? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var method: CodeableConcept? = null,
    var doseAndRate: List<@Serializable(with = DosageDoseAndRateSerializer::class) Dosage.DoseAndRate>? = null,
    @Serializable(with = RatioSerializer::class)
    var maxDosePerPeriod: Ratio? = null,
    @Serializable(with = QuantitySerializer::class)
    var maxDosePerAdministration: dev.ohs.fhir.model.r4b.Quantity? = null,
    @Serializable(with = QuantitySerializer::class)
    var maxDosePerLifetime: dev.ohs.fhir.model.r4b.Quantity? = null,
) {
    // Each null list becomes an empty list, because the model's list fields are filled here with
    // non-null values. Each primitive is rebuilt with its of function from both halves, the value
    // and its underscore Element, so the Element's data is passed along with the value.
    fun toModel(): Dosage =
        Dosage(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            sequence = dev.ohs.fhir.model.r4b.Integer.of(sequence, _sequence),
            text = dev.ohs.fhir.model.r4b.String.of(text, _text),
            additionalInstruction = additionalInstruction ?: emptyList(),
            patientInstruction = dev.ohs.fhir.model.r4b.String.of(patientInstruction, _patientInstruction),
            timing = timing,
            asNeeded = asNeeded,
            site = site,
            route = route,
            method = method,
            doseAndRate = doseAndRate ?: emptyList(),
            maxDosePerPeriod = maxDosePerPeriod,
            maxDosePerAdministration = maxDosePerAdministration,
            maxDosePerLifetime = maxDosePerLifetime,
        )

    // Holds the factory that goes the other way, from a built Dosage to this surrogate.
    companion object {
        // Empty lists become null through takeIf. For example, an empty doseAndRate is stored as
        // null, and toModel turns it back into an empty list, so an empty list and an absent one
        // end up the same after a round trip. Each primitive is split into its value and
        // toElement(), and both are null when the model field is null.
        fun fromModel(model: Dosage): DosageSurrogate =
            DosageSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                sequence = model.sequence?.value,
                _sequence = model.sequence?.toElement(),
                text = model.text?.value,
                _text = model.text?.toElement(),
                additionalInstruction = model.additionalInstruction.takeIf { it.isNotEmpty() },
                patientInstruction = model.patientInstruction?.value,
                _patientInstruction = model.patientInstruction?.toElement(),
                timing = model.timing,
                asNeeded = model.asNeeded,
                site = model.site,
                route = model.route,
                method = model.method,
                doseAndRate = model.doseAndRate.takeIf { it.isNotEmpty() },
                maxDosePerPeriod = model.maxDosePerPeriod,
                maxDosePerAdministration = model.maxDosePerAdministration,
                maxDosePerLifetime = model.maxDosePerLifetime,
            )
    }
}
