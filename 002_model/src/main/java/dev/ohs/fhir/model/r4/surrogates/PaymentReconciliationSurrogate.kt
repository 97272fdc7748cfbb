/*
 * Converts a PaymentReconciliation to and from a flat, serializable form. Each primitive field is
 * held as a plain value plus an underscore-named Element sibling, following the FHIR JSON
 * convention for primitive ids and extensions. fromModel splits each typed primitive into that
 * pair and turns empty lists into null. toModel joins each pair back into a typed value and turns
 * null lists into empty ones, so an empty list survives a round trip.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Date
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDate
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Money
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.PaymentReconciliation
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.terminologies.ClaimProcessingCodes
import kotlinx.serialization.Serializable

/**
 * Fields mirror the resource's JSON keys, and every field except paymentAmount defaults to null.
 * Because paymentAmount has no default, decoding fails when it is absent. The other required
 * members (status, created, paymentDate) are nullable here and are only enforced later, in
 * toModel.
 */
@Serializable
internal data class PaymentReconciliationSurrogate(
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
    var status: String? = null,
    var _status: Element? = null,
    var period: Period? = null,
    var created: String? = null,
    var _created: Element? = null,
    var paymentIssuer: Reference? = null,
    var request: Reference? = null,
    var requestor: Reference? = null,
    var outcome: String? = null,
    var _outcome: Element? = null,
    var disposition: String? = null,
    var _disposition: Element? = null,
    var paymentDate: String? = null,
    var _paymentDate: Element? = null,
    var paymentAmount: Money,
    var paymentIdentifier: Identifier? = null,
    var detail: List<PaymentReconciliation.Detail>? = null,
    var formCode: CodeableConcept? = null,
    var processNote: List<PaymentReconciliation.ProcessNote>? = null,
) {
    /**
     * Rebuilds the model by pairing each value with its underscore Element. A missing status
     * throws at status!!. If DateTime.of or Date.of returns null, the !! on created or paymentDate
     * throws too. outcome is wrapped only when its code string is present, so an _outcome without
     * an outcome is dropped. For example, contained = null becomes emptyList().
     */
    fun toModel(): PaymentReconciliation = PaymentReconciliation(
        id = id,
        meta = meta,
        implicitRules = Uri.of(implicitRules, _implicitRules),
        language = Code.of(language, _language),
        text = text,
        contained = contained ?: emptyList(),
        extension = extension ?: emptyList(),
        modifierExtension = modifierExtension ?: emptyList(),
        identifier = identifier ?: emptyList(),
        status = Enumeration.of(PaymentReconciliation.FinancialResourceStatusCodes.fromCode(status!!), _status),
        period = period,
        created = DateTime.of(FhirDateTime.fromString(created), _created)!!,
        paymentIssuer = paymentIssuer,
        request = request,
        requestor = requestor,
        outcome = outcome?.let { Enumeration.of(ClaimProcessingCodes.fromCode(it), _outcome) },
        disposition = dev.ohs.fhir.model.r4.String.of(disposition, _disposition),
        paymentDate = Date.of(FhirDate.fromString(paymentDate), _paymentDate)!!,
        paymentAmount = paymentAmount,
        paymentIdentifier = paymentIdentifier,
        detail = detail ?: emptyList(),
        formCode = formCode,
        processNote = processNote ?: emptyList(),
    )

    /**
     * Holds the reverse conversion, so callers can build a surrogate without touching its
     * constructor.
     */
    companion object {
        // Copies the model field by field and splits each primitive into value and value?.code or
        // toString(), plus toElement(). Empty lists become null through takeIf; for example,
        // detail = [] is stored as null and turns back into emptyList() in toModel. status,
        // created and paymentDate are read without null checks on the wrapper, matching their
        // non-null model types.
        fun fromModel(model: PaymentReconciliation) = PaymentReconciliationSurrogate(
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
            status = model.status.value?.code,
            _status = model.status.toElement(),
            period = model.period,
            created = model.created.value?.toString(),
            _created = model.created.toElement(),
            paymentIssuer = model.paymentIssuer,
            request = model.request,
            requestor = model.requestor,
            outcome = model.outcome?.value?.code,
            _outcome = model.outcome?.toElement(),
            disposition = model.disposition?.value,
            _disposition = model.disposition?.toElement(),
            paymentDate = model.paymentDate.value?.toString(),
            _paymentDate = model.paymentDate.toElement(),
            paymentAmount = model.paymentAmount,
            paymentIdentifier = model.paymentIdentifier,
            detail = model.detail.takeIf { it.isNotEmpty() },
            formCode = model.formCode,
            processNote = model.processNote.takeIf { it.isNotEmpty() },
        )
    }
}
