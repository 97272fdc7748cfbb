/*
 * Mirrors the PaymentNotice resource in a flat serializable shape where each primitive field is a
 * plain string paired with an underscore-prefixed Element holding that value's id and extensions.
 * toModel rebuilds the typed resource from this shape, and the companion's fromModel splits a
 * resource back into it. Lists go out as null when empty and come back in as empty lists, so empty
 * lists never reach the serialized form.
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
import dev.ohs.fhir.model.r4b.PaymentNotice
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import kotlinx.serialization.Serializable

/**
 * Only payment, recipient and amount lack defaults, so decoding needs them present; every other
 * field may be absent and stays null.
 */
@Serializable
public data class PaymentNoticeSurrogate(
    public var id: String? = null,
    public var meta: Meta? = null,
    public var implicitRules: String? = null,
    public var _implicitRules: Element? = null,
    public var language: String? = null,
    public var _language: Element? = null,
    public var text: Narrative? = null,
    public var contained: List<Resource>? = null,
    public var extension: List<Extension>? = null,
    public var modifierExtension: List<Extension>? = null,
    public var identifier: List<Identifier>? = null,
    public var status: String? = null,
    public var _status: Element? = null,
    public var request: Reference? = null,
    public var response: Reference? = null,
    public var created: String? = null,
    public var _created: Element? = null,
    public var provider: Reference? = null,
    public var payment: Reference,
    public var paymentDate: String? = null,
    public var _paymentDate: Element? = null,
    public var payee: Reference? = null,
    public var recipient: Reference,
    public var amount: Money,
    public var paymentStatus: CodeableConcept? = null,
) {
    /**
     * Each primitive is rebuilt by joining its string with its sibling Element. A null status hits
     * the !! operator and throws NullPointerException, and created fails the same way if
     * DateTime.of returns null. A missing paymentDate is allowed to stay null.
     */
    public fun toModel(): PaymentNotice = PaymentNotice(
        id = id,
        meta = meta,
        implicitRules = Uri.of(this.implicitRules, this._implicitRules),
        language = Code.of(this.language, this._language),
        text = text,
        contained = contained ?: emptyList(),
        extension = extension ?: emptyList(),
        modifierExtension = modifierExtension ?: emptyList(),
        identifier = identifier ?: emptyList(),
        status = Enumeration.of(status!!.let { PaymentNotice.FinancialResourceStatusCodes.fromCode(it) },
                this._status),
        request = request,
        response = response,
        created = (FhirDateTime.fromString(this.created).let { DateTime.of(it, this._created)!! }),
        provider = provider,
        payment = payment,
        paymentDate = (FhirDate.fromString(this.paymentDate).let { Date.of(it, this._paymentDate) }),
        payee = payee,
        recipient = recipient,
        amount = amount,
        paymentStatus = paymentStatus,
    )

    public companion object {
        // Typed primitives are split into a raw value and an element. The status keeps only its
        // enum's code string, and dates are written with toString.
        public fun fromModel(model: PaymentNotice): PaymentNoticeSurrogate = PaymentNoticeSurrogate(id =
                model.id, meta = model.meta, implicitRules = model.implicitRules?.value, _implicitRules =
                model.implicitRules?.toElement(), language = model.language?.value, _language =
                model.language?.toElement(), text = model.text, contained = model.contained.takeIf {
                // takeIf yields null for an empty list, which toModel's ?: emptyList() turns back
                // into an empty list.
                it.isNotEmpty() }, extension = model.extension.takeIf { it.isNotEmpty() }, modifierExtension =
                model.modifierExtension.takeIf { it.isNotEmpty() }, identifier = model.identifier.takeIf {
                // With no status value the code string is null, but _status is still filled from
                // the model's element.
                it.isNotEmpty() }, status = model.status.value?.let { it.code }, _status =
                model.status.toElement(), request = model.request, response = model.response, created =
                model.created.value?.let { it.toString() }, _created = model.created.toElement(), provider =
                model.provider, payment = model.payment, paymentDate = model.paymentDate?.value?.let {
                // If the model has no paymentDate, both paymentDate and _paymentDate come out
                // null.
                it.toString() }, _paymentDate = model.paymentDate?.toElement(), payee = model.payee,
                recipient = model.recipient, amount = model.amount, paymentStatus = model.paymentStatus)
    }
}
