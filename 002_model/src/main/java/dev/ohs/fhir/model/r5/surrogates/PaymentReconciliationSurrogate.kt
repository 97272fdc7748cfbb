/*
 * Converts a PaymentReconciliation resource to and from a flat, serializable shape that mirrors
 * its JSON form. Each primitive field is split into a plain value, such as a code or a date
 * string, and an underscore-prefixed Element that holds that primitive's own id and extensions.
 * fromModel flattens the model when writing. toModel rebuilds the typed wrappers after reading. A
 * model should survive fromModel followed by toModel, except that an empty list and a missing list
 * both come back as an empty list.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Date
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDate
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Money
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.PaymentReconciliation
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri

import kotlinx.serialization.Serializable

/**
 * Every field is a mutable var, and all but type and amount default to null, so the decoder can
 * fill in only the keys that are present. type and amount have no default, which makes decoding
 * fail when either is missing. Each value/underscore pair must stay together: adding a primitive
 * field to the model needs both halves here and matching lines in fromModel and toModel.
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
    var type: CodeableConcept,
    var status: String? = null,
    var _status: Element? = null,
    var kind: CodeableConcept? = null,
    var period: Period? = null,
    var created: String? = null,
    var _created: Element? = null,
    var enterer: Reference? = null,
    var issuerType: CodeableConcept? = null,
    var paymentIssuer: Reference? = null,
    var request: Reference? = null,
    var requestor: Reference? = null,
    var outcome: String? = null,
    var _outcome: Element? = null,
    var disposition: String? = null,
    var _disposition: Element? = null,
    var date: String? = null,
    var _date: Element? = null,
    var location: Reference? = null,
    var method: CodeableConcept? = null,
    var cardBrand: String? = null,
    var _cardBrand: Element? = null,
    var accountNumber: String? = null,
    var _accountNumber: Element? = null,
    var expirationDate: String? = null,
    var _expirationDate: Element? = null,
    var processor: String? = null,
    var _processor: Element? = null,
    var referenceNumber: String? = null,
    var _referenceNumber: Element? = null,
    var authorization: String? = null,
    var _authorization: Element? = null,
    var tenderedAmount: Money? = null,
    var returnedAmount: Money? = null,
    var amount: Money,
    var paymentIdentifier: Identifier? = null,
    var allocation: List<PaymentReconciliation.Allocation>? = null,
    var formCode: CodeableConcept? = null,
    var processNote: List<PaymentReconciliation.ProcessNote>? = null,
) {

  // The factory lives on the companion so callers can build a surrogate from a model without an
  // existing instance.
  companion object {

    /**
     * Empty lists become null through ifEmpty, so they can be left out of the output rather than
     * written as []; toModel turns null back into emptyList(). Enumerations are written as their
     * code string, and dates and date-times as their toString() text; the matching Element is
     * taken from the same wrapper. For example, an outcome holding a code "complete" with one
     * extension gives outcome = "complete" and _outcome carrying that extension. Optional wrappers
     * such as cardBrand use ?. on both halves, so a missing wrapper leaves both keys null.
     */
    fun fromModel(model: PaymentReconciliation) =
        PaymentReconciliationSurrogate(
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
            type = model.type,
            status = model.status.value?.code,
            _status = model.status.toElement(),
            kind = model.kind,
            period = model.period,
            created = model.created.value?.toString(),
            _created = model.created.toElement(),
            enterer = model.enterer,
            issuerType = model.issuerType,
            paymentIssuer = model.paymentIssuer,
            request = model.request,
            requestor = model.requestor,
            outcome = model.outcome?.value?.code,
            _outcome = model.outcome?.toElement(),
            disposition = model.disposition?.value,
            _disposition = model.disposition?.toElement(),
            date = model.date.value?.toString(),
            _date = model.date.toElement(),
            location = model.location,
            method = model.method,
            cardBrand = model.cardBrand?.value,
            _cardBrand = model.cardBrand?.toElement(),
            accountNumber = model.accountNumber?.value,
            _accountNumber = model.accountNumber?.toElement(),
            expirationDate = model.expirationDate?.value?.toString(),
            _expirationDate = model.expirationDate?.toElement(),
            processor = model.processor?.value,
            _processor = model.processor?.toElement(),
            referenceNumber = model.referenceNumber?.value,
            _referenceNumber = model.referenceNumber?.toElement(),
            authorization = model.authorization?.value,
            _authorization = model.authorization?.toElement(),
            tenderedAmount = model.tenderedAmount,
            returnedAmount = model.returnedAmount,
            amount = model.amount,
            paymentIdentifier = model.paymentIdentifier,
            allocation = model.allocation.ifEmpty { null },
            formCode = model.formCode,
            processNote = model.processNote.ifEmpty { null },
        )
  }

  // The fully qualified dev.ohs.fhir.model.r5.String is needed because the unqualified String in
  // this file refers to kotlin.String, which the fields use. status!! throws NullPointerException
  // when the decoded data has no status value, even if _status is present. Likewise, the !! after
  // DateTime.of and Date.of throws when those calls return null for created or date. outcome is
  // built only when its code string exists, so an _outcome with no outcome value is dropped.
  // expirationDate is optional and passes through without !!. Lists that were absent become
  // emptyList(), matching the non-null lists that fromModel reads.
  fun toModel(): PaymentReconciliation =
      PaymentReconciliation(
          id = id,
          meta = meta,
          implicitRules = Uri.of(implicitRules, _implicitRules),
          language = Code.of(language, _language),
          text = text,
          contained = contained ?: emptyList(),
          extension = extension ?: emptyList(),
          modifierExtension = modifierExtension ?: emptyList(),
          identifier = identifier ?: emptyList(),
          type = type,
          status =
              Enumeration.of(
                  PaymentReconciliation.FinancialResourceStatusCodes.fromCode(status!!),
                  _status),
          kind = kind,
          period = period,
          created = DateTime.of(FhirDateTime.fromString(created), _created)!!,
          enterer = enterer,
          issuerType = issuerType,
          paymentIssuer = paymentIssuer,
          request = request,
          requestor = requestor,
          outcome =
              outcome?.let { outcome ->
                Enumeration.of(PaymentReconciliation.PaymentOutcome.fromCode(outcome), _outcome)
              },
          disposition = dev.ohs.fhir.model.r5.String.of(disposition, _disposition),
          date = Date.of(FhirDate.fromString(date), _date)!!,
          location = location,
          method = method,
          cardBrand = dev.ohs.fhir.model.r5.String.of(cardBrand, _cardBrand),
          accountNumber = dev.ohs.fhir.model.r5.String.of(accountNumber, _accountNumber),
          expirationDate = Date.of(FhirDate.fromString(expirationDate), _expirationDate),
          processor = dev.ohs.fhir.model.r5.String.of(processor, _processor),
          referenceNumber = dev.ohs.fhir.model.r5.String.of(referenceNumber, _referenceNumber),
          authorization = dev.ohs.fhir.model.r5.String.of(authorization, _authorization),
          tenderedAmount = tenderedAmount,
          returnedAmount = returnedAmount,
          amount = amount,
          paymentIdentifier = paymentIdentifier,
          allocation = allocation ?: emptyList(),
          formCode = formCode,
          processNote = processNote ?: emptyList())
}
