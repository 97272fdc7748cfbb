/*
 * Converts a MedicationStatement to and from a flat, serializable shape that kotlinx.serialization
 * can encode and decode. Each primitive is split into a plain value field and an
 * underscore-prefixed Element; for example, status and _status hold the code string and its
 * element data separately. toModel joins each pair back into a single typed wrapper. fromModel
 * splits them apart again and turns empty lists into null. Together these two functions form the
 * round trip between the wire form and the domain model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Annotation
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Dosage
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.MedicationStatement
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.DosageSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MedicationStatementEffectiveSerializer
import dev.ohs.fhir.model.r4.serializers.MedicationStatementMedicationSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Each complex property names its own serializer, and element-level annotations do the same for
 * list items. medication and subject have no default value, so decoding fails when either is
 * absent. Every other property defaults to null and may be left out.
 */
@Serializable
data class MedicationStatementSurrogate(
    var id: String? = null,
    @Serializable(with = MetaSerializer::class) var meta: Meta? = null,
    var implicitRules: String? = null,
    var _implicitRules: Element? = null,
    var language: String? = null,
    var _language: Element? = null,
    @Serializable(with = NarrativeSerializer::class) var text: Narrative? = null,
    var contained: List<Resource>? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
    var basedOn: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    var partOf: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    var status: String? = null,
    var _status: Element? = null,
    var statusReason: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
    @Serializable(with = CodeableConceptSerializer::class) var category: CodeableConcept? = null,
    @Serializable(with = MedicationStatementMedicationSerializer::class) var medication: MedicationStatement.Medication,
    @Serializable(with = ReferenceSerializer::class) var subject: Reference,
    @Serializable(with = ReferenceSerializer::class) var context: Reference? = null,
    @Serializable(with = MedicationStatementEffectiveSerializer::class) var effective: MedicationStatement.Effective? = null,
    var dateAsserted: String? = null,
    var _dateAsserted: Element? = null,
    @Serializable(with = ReferenceSerializer::class) var informationSource: Reference? = null,
    var derivedFrom: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    var reasonCode: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
    var reasonReference: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
    var dosage: List<@Serializable(with = DosageSerializer::class) Dosage>? = null
) {
    // Nullable lists become empty lists through orEmpty, so the model never holds a null
    // collection. Each primitive is rebuilt by handing the raw value and its matching Element
    // together to that type's of factory. status is required here: a null status throws a
    // NullPointerException at the !! before MedicationStatusCodes.fromCode runs. Any model type
    // with no primitive split, such as meta, medication or effective, is passed through unchanged.
    fun toModel(): MedicationStatement = MedicationStatement(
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
        status = Enumeration.of(MedicationStatement.MedicationStatusCodes.fromCode(status!!), _status),
        statusReason = statusReason.orEmpty(),
        category = category,
        medication = medication,
        subject = subject,
        context = context,
        effective = effective,
        dateAsserted = DateTime.of(FhirDateTime.fromString(dateAsserted), _dateAsserted),
        informationSource = informationSource,
        derivedFrom = derivedFrom.orEmpty(),
        reasonCode = reasonCode.orEmpty(),
        reasonReference = reasonReference.orEmpty(),
        note = note.orEmpty(),
        dosage = dosage.orEmpty()
    )

    // Holds the reverse mapping, so callers can build a surrogate without an existing instance.
    companion object {
        // Every empty model list becomes null through ifEmpty. A statement with no notes therefore
        // round-trips as note = null and returns as an empty list from toModel. status is read
        // without a null check on the wrapper itself, but its code can still be null when the
        // wrapper holds no value. dateAsserted is turned back into text with toString, and its
        // extension data goes to _dateAsserted.
        fun fromModel(model: MedicationStatement): MedicationStatementSurrogate = MedicationStatementSurrogate(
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
            category = model.category,
            medication = model.medication,
            subject = model.subject,
            context = model.context,
            effective = model.effective,
            dateAsserted = model.dateAsserted?.value?.toString(),
            _dateAsserted = model.dateAsserted?.toElement(),
            informationSource = model.informationSource,
            derivedFrom = model.derivedFrom.ifEmpty { null },
            reasonCode = model.reasonCode.ifEmpty { null },
            reasonReference = model.reasonReference.ifEmpty { null },
            note = model.note.ifEmpty { null },
            dosage = model.dosage.ifEmpty { null }
        )
    }
}
