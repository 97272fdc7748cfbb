/*
 * Converts between the Claim model and a flat, serializable shape that mirrors the FHIR JSON
 * layout, where each primitive is split into a raw string field and an underscore-prefixed Element
 * field holding its id and extensions. The fromModel function flattens a Claim for encoding. The
 * toModel function rebuilds a Claim after decoding by pairing each string with its Element again.
 * The two directions disagree on empty lists: the model uses empty lists, while this class uses
 * null, so a list that is absent or empty comes back as an empty list either way.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Claim
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Money
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

/**
 * Every field has a default except type and patient, so kotlinx.serialization rejects input that
 * lacks either of them. Each value and `_value` pair, such as implicitRules and _implicitRules,
 * must be read and written together, because toModel merges them into one typed primitive.
 */
@Serializable
data class ClaimSurrogate(
    var id: String? = null,

    var meta: Meta? = null,

    var implicitRules: String? = null,

    var _implicitRules: Element? = null,

    var language: String? = null,

    var _language: Element? = null,

    var text: Narrative? = null,

    var contained: List<Resource>? = null,

    var extension: List<Extension>? = null,

    var modifierExtension: List<Extension>? = null,

    var identifier: List<Identifier>? = null,

    var traceNumber: List<Identifier>? = null,

    var status: String? = null,

    var _status: Element? = null,

    var type: CodeableConcept,

    var subType: CodeableConcept? = null,

    var use: String? = null,

    var _use: Element? = null,

    var patient: Reference,

    var billablePeriod: Period? = null,

    var created: String? = null,

    var _created: Element? = null,

    var enterer: Reference? = null,

    var insurer: Reference? = null,

    var provider: Reference? = null,

    var priority: CodeableConcept? = null,

    var fundsReserve: CodeableConcept? = null,

    var related: List<Claim.Related>? = null,

    var prescription: Reference? = null,

    var originalPrescription: Reference? = null,

    var payee: Claim.Payee? = null,

    var referral: Reference? = null,

    var encounter: List<Reference>? = null,

    var facility: Reference? = null,

    var diagnosisRelatedGroup: CodeableConcept? = null,

    var event: List<Claim.Event>? = null,

    var careTeam: List<Claim.CareTeam>? = null,

    var supportingInfo: List<Claim.SupportingInfo>? = null,

    var diagnosis: List<Claim.Diagnosis>? = null,

    var procedure: List<Claim.Procedure>? = null,

    var insurance: List<Claim.Insurance>? = null,

    var accident: Claim.Accident? = null,

    var patientPaid: Money? = null,

    var item: List<Claim.Item>? = null,

    var total: Money? = null,
) {
    // Lists that are null become empty lists. Primitive pairs are merged through Uri.of, Code.of,
    // Enumeration.of and DateTime.of. The status and use strings are asserted non-null before
    // fromCode is called, so a surrogate without them throws NullPointerException, even if _status
    // or _use is set. Created is parsed with FhirDateTime.fromString and then asserted non-null
    // after DateTime.of, so the Claim's created field is required here. Other references and
    // complex types pass through as the same objects.
    fun toModel(): Claim = Claim(
        id = this.id,
        meta = this.meta,
        implicitRules = Uri.of(value = this.implicitRules, element = this._implicitRules),
        language = Code.of(value = this.language, element = this._language),
        text = this.text,
        contained = this.contained ?: emptyList(),
        extension = this.extension ?: emptyList(),
        modifierExtension = this.modifierExtension ?: emptyList(),
        identifier = this.identifier ?: emptyList(),
        traceNumber = this.traceNumber ?: emptyList(),
        status = Enumeration.of(value = Claim.FinancialResourceStatusCodes.fromCode(this.status!!), element = this._status),
        type = this.type,
        subType = this.subType,
        use = Enumeration.of(value = Claim.Use.fromCode(this.use!!), element = this._use),
        patient = this.patient,
        billablePeriod = this.billablePeriod,
        created = DateTime.of(value = FhirDateTime.fromString(this.created), element = this._created)!!,
        enterer = this.enterer,
        insurer = this.insurer,
        provider = this.provider,
        priority = this.priority,
        fundsReserve = this.fundsReserve,
        related = this.related ?: emptyList(),
        prescription = this.prescription,
        originalPrescription = this.originalPrescription,
        payee = this.payee,
        referral = this.referral,
        encounter = this.encounter ?: emptyList(),
        facility = this.facility,
        diagnosisRelatedGroup = this.diagnosisRelatedGroup,
        event = this.event ?: emptyList(),
        careTeam = this.careTeam ?: emptyList(),
        supportingInfo = this.supportingInfo ?: emptyList(),
        diagnosis = this.diagnosis ?: emptyList(),
        procedure = this.procedure ?: emptyList(),
        insurance = this.insurance ?: emptyList(),
        accident = this.accident,
        patientPaid = this.patientPaid,
        item = this.item ?: emptyList(),
        total = this.total,
    )

    companion object {
        // Each primitive gives its raw value and its toElement() result to the matching pair of
        // fields. Optional ones use safe calls, so a missing implicitRules leaves both fields
        // null. Status, use and created are non-null in the model, but their inner value may be
        // null, which yields a null string next to an Element. Empty lists become null through
        // ifEmpty, so they are left out of the output. For example, an empty extension list is
        // stored as null, and toModel turns it back into an empty list. Created is written with
        // toString() and read back through FhirDateTime.fromString.
        fun fromModel(model: Claim): ClaimSurrogate = ClaimSurrogate(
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
            traceNumber = model.traceNumber.ifEmpty { null },
            status = model.status.value?.code,
            _status = model.status.toElement(),
            type = model.type,
            subType = model.subType,
            use = model.use.value?.code,
            _use = model.use.toElement(),
            patient = model.patient,
            billablePeriod = model.billablePeriod,
            created = model.created.value?.toString(),
            _created = model.created.toElement(),
            enterer = model.enterer,
            insurer = model.insurer,
            provider = model.provider,
            priority = model.priority,
            fundsReserve = model.fundsReserve,
            related = model.related.ifEmpty { null },
            prescription = model.prescription,
            originalPrescription = model.originalPrescription,
            payee = model.payee,
            referral = model.referral,
            encounter = model.encounter.ifEmpty { null },
            facility = model.facility,
            diagnosisRelatedGroup = model.diagnosisRelatedGroup,
            event = model.event.ifEmpty { null },
            careTeam = model.careTeam.ifEmpty { null },
            supportingInfo = model.supportingInfo.ifEmpty { null },
            diagnosis = model.diagnosis.ifEmpty { null },
            procedure = model.procedure.ifEmpty { null },
            insurance = model.insurance.ifEmpty { null },
            accident = model.accident,
            patientPaid = model.patientPaid,
            item = model.item.ifEmpty { null },
            total = model.total,
        )
    }
}
