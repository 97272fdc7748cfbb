/*
 * Converts a MedicationAdministration to and from a flat shape that kotlinx.serialization can
 * encode, with field-level serializers attached to the nested model types. Each primitive-valued
 * field is split in two: the plain value (implicitRules, language, status, recorded, isSubPotent)
 * and an underscore-prefixed Element that holds the rest of that primitive. Lists are nullable
 * here but non-null in the model. fromModel turns empty lists into null and toModel turns null
 * back into empty lists. Decoding builds the surrogate first and then calls toModel, while
 * encoding calls fromModel and serializes the result.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.MedicationAdministration
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.MedicationAdministrationDosageSerializer
import dev.ohs.fhir.model.r5.serializers.MedicationAdministrationOccurenceSerializer
import dev.ohs.fhir.model.r5.serializers.MedicationAdministrationPerformerSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Only medication, subject and occurence lack defaults, so a decoded object must supply them.
 * Every other field may be absent and stays null. For each primitive, the value and its underscore
 * twin are independent fields, and either may be present without the other.
 */
@Serializable
data class MedicationAdministrationSurrogate(
    var id: String? = null,
    @Serializable(with = MetaSerializer::class)
    var meta: Meta? = null,
    var implicitRules: String? = null,
    var _implicitRules: Element? = null,
    var language: String? = null,
    var _language: Element? = null,
    @Serializable(with = NarrativeSerializer::class)
    var text: Narrative? = null,
    var contained: List<Resource>? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
    var basedOn: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    var partOf: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    var status: String? = null,
    var _status: Element? = null,
    var statusReason: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
    var category: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
    @Serializable(with = CodeableReferenceSerializer::class)
    var medication: CodeableReference,
    @Serializable(with = ReferenceSerializer::class)
    var subject: Reference,
    @Serializable(with = ReferenceSerializer::class)
    var encounter: Reference? = null,
    var supportingInformation: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    @Serializable(with = MedicationAdministrationOccurenceSerializer::class)
    var occurence: MedicationAdministration.Occurence,
    var recorded: String? = null,
    var _recorded: Element? = null,
    var isSubPotent: Boolean? = null,
    var _isSubPotent: Element? = null,
    var subPotentReason: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
    var performer: List<@Serializable(with = MedicationAdministrationPerformerSerializer::class) MedicationAdministration.Performer>? = null,
    var reason: List<@Serializable(with = CodeableReferenceSerializer::class) CodeableReference>? = null,
    @Serializable(with = ReferenceSerializer::class)
    var request: Reference? = null,
    var device: List<@Serializable(with = CodeableReferenceSerializer::class) CodeableReference>? = null,
    var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
    @Serializable(with = MedicationAdministrationDosageSerializer::class)
    var dosage: MedicationAdministration.Dosage? = null,
    var eventHistory: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null
) {
    // Rebuilds the model field by field. Nested objects pass through as they are, null lists
    // become empty lists via orEmpty, and each value/Element pair is merged by the matching type's
    // of(value, element) factory. status is required here: if it is null, the !! throws
    // NullPointerException even when _status carries data. A non-null code is mapped to an enum
    // constant by MedicationAdministrationStatusCodes.fromCode.
    fun toModel(): MedicationAdministration {
        // Worked case: a surrogate with status "completed", note = null and language = null yields
        // a model whose note is an empty list. Its language is whatever Code.of(null, null)
        // returns. Its status is an Enumeration built from fromCode("completed") together with
        // _status.
        return MedicationAdministration(
            id = id,
            meta = meta,
            implicitRules = Uri.of(implicitRules, _implicitRules),
            language = Code.of(language, _language),
            text = text,
            contained = contained.orEmpty(),
            extension = extension.orEmpty(),
            modifierExtension = modifierExtension.orEmpty(),
            identifier = identifier.orEmpty(),
            basedOn = basedOn.orEmpty(),
            partOf = partOf.orEmpty(),
            status = Enumeration.of(
                MedicationAdministration.MedicationAdministrationStatusCodes.fromCode(status!!),
                _status
            ),
            statusReason = statusReason.orEmpty(),
            category = category.orEmpty(),
            medication = medication,
            subject = subject,
            encounter = encounter,
            supportingInformation = supportingInformation.orEmpty(),
            occurence = occurence,
            recorded = DateTime.of(FhirDateTime.fromString(recorded), _recorded),
            isSubPotent = dev.ohs.fhir.model.r5.Boolean.of(isSubPotent, _isSubPotent),
            subPotentReason = subPotentReason.orEmpty(),
            performer = performer.orEmpty(),
            reason = reason.orEmpty(),
            request = request,
            device = device.orEmpty(),
            note = note.orEmpty(),
            dosage = dosage,
            eventHistory = eventHistory.orEmpty()
        )
    }

    // The companion holds the reverse direction, so callers can go from model to surrogate without
    // an existing instance.
    companion object {
        /**
         * Each model primitive is split back into its pair: the value goes to the plain field and
         * toElement() goes to the underscore field. Safe calls leave both null when the model
         * field is null. status is read without a safe call because the model holds it as
         * non-null. Its code may still be null when the Enumeration has no value.
         */
        fun fromModel(model: MedicationAdministration): MedicationAdministrationSurrogate {
            // Worked case: a model with identifier = [] and two notes produces identifier = null
            // and a two-element note list. Feeding that back through toModel restores identifier
            // as an empty list, so empty and absent lists are not told apart. recorded is written
            // as the FhirDateTime's toString(), which toModel later reads back through
            // FhirDateTime.fromString.
            return MedicationAdministrationSurrogate(
                id = model.id,
                meta = model.meta,
                implicitRules = model.implicitRules?.value,
                _implicitRules = model.implicitRules?.toElement(),
                language = model.language?.value,
                _language = model.language?.toElement(),
                text = model.text,
                contained = model.contained.ifEmpty { null },
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                identifier = model.identifier.ifEmpty { null },
                basedOn = model.basedOn.ifEmpty { null },
                partOf = model.partOf.ifEmpty { null },
                status = model.status.value?.code,
                _status = model.status.toElement(),
                statusReason = model.statusReason.ifEmpty { null },
                category = model.category.ifEmpty { null },
                medication = model.medication,
                subject = model.subject,
                encounter = model.encounter,
                supportingInformation = model.supportingInformation.ifEmpty { null },
                occurence = model.occurence,
                recorded = model.recorded?.value?.toString(),
                _recorded = model.recorded?.toElement(),
                isSubPotent = model.isSubPotent?.value,
                _isSubPotent = model.isSubPotent?.toElement(),
                subPotentReason = model.subPotentReason.ifEmpty { null },
                performer = model.performer.ifEmpty { null },
                reason = model.reason.ifEmpty { null },
                request = model.request,
                device = model.device.ifEmpty { null },
                note = model.note.ifEmpty { null },
                dosage = model.dosage,
                eventHistory = model.eventHistory.ifEmpty { null }
            )
        }
    }
}
