/*
 * Converts an Invoice model to and from a flat form that kotlinx.serialization can encode. Each
 * primitive field is held as a plain value plus an underscore-prefixed Element carrying that
 * value's extra element data. toModel joins each pair back into a typed primitive, and fromModel
 * splits them apart again. Lists that are empty in the model are stored as null here, and null
 * lists become empty on the way back.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Annotation
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Invoice
import dev.ohs.fhir.model.r4.Markdown
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Money
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri

import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so input missing any property still decodes.
 * Required fields are enforced only later, in toModel. Each value and its element pair up by name,
 * such as date and _date.
 */
@Serializable
data class InvoiceSurrogate(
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
  var cancelledReason: String? = null,
  var _cancelledReason: Element? = null,
  var type: CodeableConcept? = null,
  var subject: Reference? = null,
  var recipient: Reference? = null,
  var date: String? = null,
  var _date: Element? = null,
  var participant: List<Invoice.Participant>? = null,
  var issuer: Reference? = null,
  var account: Reference? = null,
  var lineItem: List<Invoice.LineItem>? = null,
  var totalPriceComponent: List<Invoice.LineItem.PriceComponent>? = null,
  var totalNet: Money? = null,
  var totalGross: Money? = null,
  var paymentTerms: String? = null,
  var _paymentTerms: Element? = null,
  var note: List<Annotation>? = null
) {
  /**
   * Builds each typed primitive with its of factory from the value and its element. Status is
   * required: a null status makes the !! throw a NullPointerException before any Invoice is built,
   * and a present code is resolved through InvoiceStatus.fromCode. cancelledReason names the model
   * String type in full because plain String in this file means kotlin.String. Null lists become
   * empty lists, so input with no note yields note = listOf().
   */
  fun toModel(): Invoice = Invoice(
    id = id,
    meta = meta,
    implicitRules = Uri.of(implicitRules, _implicitRules),
    language = Code.of(language, _language),
    text = text,
    contained = contained ?: listOf(),
    extension = extension ?: listOf(),
    modifierExtension = modifierExtension ?: listOf(),
    identifier = identifier ?: listOf(),
    status =  Enumeration.of(Invoice.InvoiceStatus.fromCode(status!!), _status),
    cancelledReason = dev.ohs.fhir.model.r4.String.of(cancelledReason, _cancelledReason),
    type = type,
    subject = subject,
    recipient = recipient,
    date = DateTime.of(FhirDateTime.fromString(date), _date),
    participant = participant ?: listOf(),
    issuer = issuer,
    account = account,
    lineItem = lineItem ?: listOf(),
    totalPriceComponent = totalPriceComponent ?: listOf(),
    totalNet = totalNet,
    totalGross = totalGross,
    paymentTerms = Markdown.of(paymentTerms, _paymentTerms),
    note = note ?: listOf()
  )

  companion object {
    // Reads each model field back out. Status code and element are always read because the model's
    // status is not nullable, though the code is null when status.value is null. Optional
    // primitives give null for both parts when absent. The date is stored as its toString text,
    // which toModel reads back with FhirDateTime.fromString.
    fun fromModel(model: Invoice): InvoiceSurrogate {
      // ifEmpty { null } maps an empty list to null. For example, an Invoice with an empty
      // lineItem gets lineItem = null here and an empty list again after toModel, so empty and
      // missing lists end up the same.
      return InvoiceSurrogate(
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
        status = model.status.value?.code,
        _status = model.status.toElement(),
        cancelledReason = model.cancelledReason?.value,
        _cancelledReason = model.cancelledReason?.toElement(),
        type = model.type,
        subject = model.subject,
        recipient = model.recipient,
        date = model.date?.value?.toString(),
        _date = model.date?.toElement(),
        participant = model.participant.ifEmpty { null },
        issuer = model.issuer,
        account = model.account,
        lineItem = model.lineItem.ifEmpty { null },
        totalPriceComponent = model.totalPriceComponent.ifEmpty { null },
        totalNet = model.totalNet,
        totalGross = model.totalGross,
        paymentTerms = model.paymentTerms?.value,
        _paymentTerms = model.paymentTerms?.toElement(),
        note = model.note.ifEmpty { null }
      )
    }
  }
}
