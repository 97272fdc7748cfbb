/*
 * Converts a PaymentReconciliation model to and from a flat, serializable shape that follows the
 * FHIR JSON layout. In that layout each primitive field is split into a plain value property and
 * an underscore-prefixed Element that carries its id and extensions. On decoding, the
 * serialization library fills the surrogate and toModel then rebuilds the typed model. On
 * encoding, fromModel builds the surrogate and that is what gets serialized. Nested complex types
 * go to their own serializers through per-field annotations, and list fields hold null where the
 * model holds an empty list.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Date
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Money
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.PaymentReconciliation
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.MoneySerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.PaymentReconciliationDetailSerializer
import dev.ohs.fhir.model.r4b.serializers.PaymentReconciliationProcessNoteSerializer
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4b.terminologies.RemittanceOutcome

import kotlinx.serialization.Serializable

/**
 * Primitive fields come in pairs, such as created and _created, and toModel passes both halves of
 * each pair together to rebuild one typed value. paymentAmount has no default, so a decode that
 * lacks it fails inside the serialization library before toModel ever runs. Every other property
 * defaults to null.
 */
@Serializable
data class PaymentReconciliationSurrogate(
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
    var status: String? = null,
    var _status: Element? = null,
    @Serializable(with = PeriodSerializer::class) var period: Period? = null,
    var created: String? = null,
    var _created: Element? = null,
    @Serializable(with = ReferenceSerializer::class) var paymentIssuer: Reference? = null,
    @Serializable(with = ReferenceSerializer::class) var request: Reference? = null,
    @Serializable(with = ReferenceSerializer::class) var requestor: Reference? = null,
    var outcome: String? = null,
    var _outcome: Element? = null,
    var disposition: String? = null,
    var _disposition: Element? = null,
    var paymentDate: String? = null,
    var _paymentDate: Element? = null,
    @Serializable(with = MoneySerializer::class) var paymentAmount: Money,
    @Serializable(with = IdentifierSerializer::class) var paymentIdentifier: Identifier? = null,
    var detail: List<@Serializable(with = PaymentReconciliationDetailSerializer::class) PaymentReconciliation.Detail>? = null,
    @Serializable(with = CodeableConceptSerializer::class) var formCode: CodeableConcept? = null,
    var processNote: List<@Serializable(with = PaymentReconciliationProcessNoteSerializer::class) PaymentReconciliation.ProcessNote>? = null,
) {
    // Builds the model by joining each value back with its Element and by turning null lists into
    // empty lists. status, created and paymentDate use non-null assertions. A surrogate without a
    // status string therefore throws NullPointerException here, and created or paymentDate throw
    // if the DateTime or Date factory returns null. For example, status "active" with a null
    // _status becomes an Enumeration of the matching FinancialResourceStatusCodes entry with no
    // element data.
    fun toModel(): PaymentReconciliation =
        PaymentReconciliation(
            id = this.id,
            meta = this.meta,
            implicitRules = Uri.of(this.implicitRules, this._implicitRules),
            language = Code.of(this.language, this._language),
            text = this.text,
            contained = this.contained ?: emptyList(),
            extension = this.extension ?: emptyList(),
            modifierExtension = this.modifierExtension ?: emptyList(),
            identifier = this.identifier ?: emptyList(),
            status =
                Enumeration.of(
                    PaymentReconciliation.FinancialResourceStatusCodes.fromCode(this.status!!),
                    this._status,
                ),
            period = this.period,
            created = DateTime.of(FhirDateTime.fromString(this.created), this._created)!!,
            paymentIssuer = this.paymentIssuer,
            request = this.request,
            requestor = this.requestor,
            outcome =
                this.outcome?.let {
                    // outcome is optional, so the Enumeration is built only when an outcome code
                    // is present. An _outcome element that arrives without a code is dropped, and
                    // outcome stays null.
                    Enumeration.of(RemittanceOutcome.fromCode(it), this._outcome)
                },
            disposition = dev.ohs.fhir.model.r4b.String.of(this.disposition, this._disposition),
            paymentDate = Date.of(FhirDate.fromString(this.paymentDate), this._paymentDate)!!,
            paymentAmount = this.paymentAmount,
            paymentIdentifier = this.paymentIdentifier,
            detail = this.detail ?: emptyList(),
            formCode = this.formCode,
            processNote = this.processNote ?: emptyList(),
        )

    companion object {
        // Does the reverse of toModel: it splits each primitive into its value and the result of
        // toElement(), and it turns empty lists into null so that toModel later restores them as
        // empty lists. Enumerations are written as their code, and created and paymentDate as the
        // toString of their value. When the model's outcome is null, both outcome and _outcome are
        // null. status, created and paymentDate are read without safe calls on the wrapper because
        // the model holds them as non-null.
        fun fromModel(model: PaymentReconciliation): PaymentReconciliationSurrogate =
            PaymentReconciliationSurrogate(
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
