/*
 * Converts a PaymentNotice to and from a flat, serializable form used by kotlinx.serialization.
 * fromModel splits each primitive field into a plain string value and an underscore-named Element
 * holding its extra data, and turns empty lists into null. toModel rebuilds the typed fields from
 * those value/Element pairs and turns absent lists back into empty ones. As a result, after a
 * round trip an empty list and a missing list both come back as empty.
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
import dev.ohs.fhir.model.r5.PaymentNotice
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

/**
 * The fields mirror the serialized shape: each primitive, such as status or created, appears
 * twice, once as its text value and once as a matching _-named Element. recipient and amount have
 * no default, so decoding fails when either one is absent.
 */
@Serializable
data class PaymentNoticeSurrogate(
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
  var request: Reference? = null,
  var response: Reference? = null,
  var created: String? = null,
  var _created: Element? = null,
  var reporter: Reference? = null,
  var payment: Reference? = null,
  var paymentDate: String? = null,
  var _paymentDate: Element? = null,
  var payee: Reference? = null,
  var recipient: Reference,
  var amount: Money,
  var paymentStatus: CodeableConcept? = null
) {
  companion object {
    /**
     * A notice with no identifiers yields identifier = null rather than an empty list. Dates are
     * written with toString on the held value, and status is written as its enum code.
     */
    fun fromModel(model: PaymentNotice): PaymentNoticeSurrogate =
      PaymentNoticeSurrogate(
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
        request = model.request,
        response = model.response,
        created = model.created.value?.toString(),
        _created = model.created.toElement(),
        reporter = model.reporter,
        payment = model.payment,
        paymentDate = model.paymentDate?.value?.toString(),
        _paymentDate = model.paymentDate?.toElement(),
        payee = model.payee,
        recipient = model.recipient,
        amount = model.amount,
        paymentStatus = model.paymentStatus
      )
  }

  /**
   * status must be non-null here or the !! throws. created likewise requires DateTime.of to return
   * a value. Optional fields such as paymentDate, implicitRules and language pass through their
   * nullable factory calls unchanged.
   */
  fun toModel(): PaymentNotice =
    PaymentNotice(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: listOf(),
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      identifier = identifier ?: listOf(),
      status = Enumeration.of(PaymentNotice.FinancialResourceStatusCodes.fromCode(status!!), _status),
      request = request,
      response = response,
      created = DateTime.of(FhirDateTime.fromString(created), _created)!!,
      reporter = reporter,
      payment = payment,
      paymentDate = Date.of(FhirDate.fromString(paymentDate), _paymentDate),
      payee = payee,
      recipient = recipient,
      amount = amount,
      paymentStatus = paymentStatus
    )
}
