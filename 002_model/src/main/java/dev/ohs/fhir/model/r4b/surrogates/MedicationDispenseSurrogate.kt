package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Dosage
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.MedicationDispense
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.DosageSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.MedicationDispenseMedicationSerializer
import dev.ohs.fhir.model.r4b.serializers.MedicationDispensePerformerSerializer
import dev.ohs.fhir.model.r4b.serializers.MedicationDispenseStatusReasonSerializer
import dev.ohs.fhir.model.r4b.serializers.MedicationDispenseSubstitutionSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Dispensing a medication to a named patient.  This includes a description of the supply
 * provided and the instructions for administering the medication.  The medication dispense is
 * the result of a pharmacy system responding to a medication order.
 */
@Serializable
internal data class MedicationDispenseSurrogate(
    var id: String? = null,
    // Metadata about the resource
    @Serializable(with = MetaSerializer::class) var meta: Meta? = null,
    var implicitRules: String? = null,
    var _implicitRules: Element? = null,
    var language: String? = null,
    var _language: Element? = null,
    // Text summary of the resource, for human interpretation
    @Serializable(with = NarrativeSerializer::class) var text: Narrative? = null,
    // Contained, inline Resources
    var contained: List<Resource>? = null,
    // Unordered list of code-value extensions
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    // Extensions that cannot be ignored
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    // External identifier
    var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
    // Event that dispense is part of
    var partOf: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    // preparation | in-progress | cancelled | on-hold | completed | entered-in-error | stopped |
    // declined | unknown
    var status: String? = null,
    var _status: Element? = null,
    // Why a dispense was not performed
    @Serializable(with = MedicationDispenseStatusReasonSerializer::class)
    var statusReason: MedicationDispense.StatusReason? = null,
    // Type of medication dispense
    @Serializable(with = CodeableConceptSerializer::class) var category: CodeableConcept? = null,
    // What medication was supplied
    @Serializable(with = MedicationDispenseMedicationSerializer::class)
    var medication: MedicationDispense.Medication,
    // Who the dispense is for
    @Serializable(with = ReferenceSerializer::class) var subject: Reference? = null,
    // Encounter / Episode associated with event
    @Serializable(with = ReferenceSerializer::class) var context: Reference? = null,
    // Information that supports the dispensing of the medication
    var supportingInformation: List<@Serializable(with = ReferenceSerializer::class) Reference>? =
        null,
    // Who performed event
    var performer: List<@Serializable(with = MedicationDispensePerformerSerializer::class)
    MedicationDispense.Performer>? = null,
    // Where the dispense occurred
    @Serializable(with = ReferenceSerializer::class) var location: Reference? = null,
    // Medication order that authorizes the dispense
    var authorizingPrescription:
        List<@Serializable(with = ReferenceSerializer::class) Reference>? =
        null,
    // Trial fill, partial fill, emergency fill, etc.
    @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept? = null,
    // Amount dispensed
    @Serializable(with = QuantitySerializer::class) var quantity: Quantity? = null,
    // Amount of medication expressed as a timing amount
    @Serializable(with = QuantitySerializer::class) var daysSupply: Quantity? = null,
    // When product was packaged and reviewed
    var whenPrepared: String? = null,
    var _whenPrepared: Element? = null,
    // When product was given out
    var whenHandedOver: String? = null,
    var _whenHandedOver: Element? = null,
    // Where the medication was sent
    @Serializable(with = ReferenceSerializer::class) var destination: Reference? = null,
    // Who collected the medication
    var receiver: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    // Information about the dispense
    var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
    // How the medication should be taken
    var dosageInstruction: List<@Serializable(with = DosageSerializer::class) Dosage>? = null,
    // Whether a substitution was performed on the dispense
    @Serializable(with = MedicationDispenseSubstitutionSerializer::class)
    var substitution: MedicationDispense.Substitution? = null,
    // Clinical issue with action
    var detectedIssue:
        List<@Serializable(with = ReferenceSerializer::class) Reference>? =
        null,
    // A list of relevant lifecycle events
    var eventHistory: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
) {
    // Builds the domain model from the flat JSON shape. Each FHIR primitive travels as two fields,
    // the value and an underscore-prefixed Element carrying its id and extensions, and both are
    // joined back into one typed primitive here. Absent lists become empty lists, so the model
    // never holds null collections. The status value is required: if status is null, the
    // `status!!` throws a NullPointerException, even when `_status` carries extensions, so a
    // dispense without a status string cannot be read. An unrecognised status code is handled by
    // fromCode, not here. whenPrepared and whenHandedOver are passed through
    // FhirDateTime.fromString and wrapped with their Element, so an input such as
    // "2015-01-15T10:20:00Z" becomes a DateTime whose value keeps the precision given in the text.
    fun toModel(): MedicationDispense = MedicationDispense(
        id = id,
        meta = meta,
        implicitRules = Uri.of(value = implicitRules, element = _implicitRules),
        language = Code.of(value = language, element = _language),
        text = text,
        contained = contained.orEmpty(),
        extension = extension.orEmpty(),
        modifierExtension = modifierExtension.orEmpty(),
        identifier = identifier.orEmpty(),
        partOf = partOf.orEmpty(),
        status = Enumeration.of(
            value = MedicationDispense.MedicationDispenseStatusCodes.fromCode(status!!),
            element = _status
        ),
        statusReason = statusReason,
        category = category,
        medication = medication,
        subject = subject,
        context = context,
        supportingInformation = supportingInformation.orEmpty(),
        performer = performer.orEmpty(),
        location = location,
        authorizingPrescription = authorizingPrescription.orEmpty(),
        type = type,
        quantity = quantity,
        daysSupply = daysSupply,
        whenPrepared = DateTime.of(
            value = FhirDateTime.fromString(whenPrepared),
            element = _whenPrepared
        ),
        whenHandedOver = DateTime.of(
            value = FhirDateTime.fromString(whenHandedOver),
            element = _whenHandedOver
        ),
        destination = destination,
        receiver = receiver.orEmpty(),
        note = note.orEmpty(),
        dosageInstruction = dosageInstruction.orEmpty(),
        substitution = substitution,
        detectedIssue = detectedIssue.orEmpty(),
        eventHistory = eventHistory.orEmpty()
    )

    // Holds the reverse mapping so serializers can build a surrogate from a model without exposing
    // the surrogate's constructor details.
    companion object {
        // Splits the model back into the flat JSON shape. Every primitive is written as a value
        // field plus an underscore Element, so extensions on a primitive survive a round trip.
        // Empty lists are turned into null by takeIf, which keeps empty arrays out of the output;
        // combined with orEmpty in toModel, an empty list and a missing one both end as an empty
        // list after a round trip. status reads `model.status.value?.code`, so a status that has
        // only an Element and no value is written without a status string, and toModel will then
        // fail on that surrogate. Date times are written with toString on the FhirDateTime value,
        // which must match what fromString accepts for a round trip to give the same value.
        fun fromModel(model: MedicationDispense) = MedicationDispenseSurrogate(
            id = model.id,
            meta = model.meta,
            implicitRules = model.implicitRules?.value,
            _implicitRules = model.implicitRules?.toElement(),
            language = model.language?.value,
            _language = model.language?.toElement(),
            text = model.text,
            contained = model.contained.takeIf { it.isNotEmpty() },
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
            identifier = model.identifier.takeIf { it.isNotEmpty() },
            partOf = model.partOf.takeIf { it.isNotEmpty() },
            status = model.status.value?.code,
            _status = model.status.toElement(),
            statusReason = model.statusReason,
            category = model.category,
            medication = model.medication,
            subject = model.subject,
            context = model.context,
            supportingInformation = model.supportingInformation.takeIf { it.isNotEmpty() },
            performer = model.performer.takeIf { it.isNotEmpty() },
            location = model.location,
            authorizingPrescription = model.authorizingPrescription.takeIf { it.isNotEmpty() },
            type = model.type,
            quantity = model.quantity,
            daysSupply = model.daysSupply,
            whenPrepared = model.whenPrepared?.value?.toString(),
            _whenPrepared = model.whenPrepared?.toElement(),
            whenHandedOver = model.whenHandedOver?.value?.toString(),
            _whenHandedOver = model.whenHandedOver?.toElement(),
            destination = model.destination,
            receiver = model.receiver.takeIf { it.isNotEmpty() },
            note = model.note.takeIf { it.isNotEmpty() },
            dosageInstruction = model.dosageInstruction.takeIf { it.isNotEmpty() },
            substitution = model.substitution,
            detectedIssue = model.detectedIssue.takeIf { it.isNotEmpty() },
            eventHistory = model.eventHistory.takeIf { it.isNotEmpty() },
        )
    }
}
