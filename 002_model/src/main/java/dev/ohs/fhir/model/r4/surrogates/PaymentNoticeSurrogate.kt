/*
 * Converts a PaymentNotice resource to and from a flat serializable form that mirrors the FHIR
 * JSON layout. Each primitive field is held twice: a plain string value and an underscore-prefixed
 * Element carrying its id and extensions. toModel recombines these pairs into typed wrappers such
 * as Uri, Code, DateTime and Date, and fromModel splits them apart again. Lists are null where the
 * model uses an empty list, so a fromModel then toModel round trip gives back empty lists rather
 * than nulls. Complex fields such as Meta, Reference and Money pass through unchanged, each
 * encoded by its own serializer.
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
import dev.ohs.fhir.model.r4.PaymentNotice
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.MoneySerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * payment, recipient and amount have no defaults, so decoding fails when any of them is absent;
 * every other field may be missing and falls back to null.
 */
@Serializable
internal data class PaymentNoticeSurrogate(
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
  @Serializable(with = ReferenceSerializer::class) var request: Reference? = null,
  @Serializable(with = ReferenceSerializer::class) var response: Reference? = null,
  var created: String? = null,
  var _created: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var provider: Reference? = null,
  @Serializable(with = ReferenceSerializer::class) var payment: Reference,
  var paymentDate: String? = null,
  var _paymentDate: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var payee: Reference? = null,
  @Serializable(with = ReferenceSerializer::class) var recipient: Reference,
  @Serializable(with = MoneySerializer::class) var amount: Money,
  @Serializable(with = CodeableConceptSerializer::class) var paymentStatus: CodeableConcept? = null,
) {
  // status and created are required by the model. A null status throws at the !! before fromCode
  // is called, and the result of DateTime.of is asserted non-null, so input lacking either fails
  // here rather than at decode time. Missing lists become empty lists; for example, extension =
  // null yields extension = emptyList().
  fun toModel() =
    PaymentNotice(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      status =
        Enumeration.of(
          PaymentNotice.FinancialResourceStatusCodes.fromCode(status!!),
          _status,
        ),
      request = request,
      response = response,
      created = DateTime.of(FhirDateTime.fromString(created), _created)!!,
      provider = provider,
      payment = payment,
      paymentDate = Date.of(FhirDate.fromString(paymentDate), _paymentDate),
      payee = payee,
      recipient = recipient,
      amount = amount,
      paymentStatus = paymentStatus,
    )

  companion object {
    // Reads status as its code string and dates through toString, pairing each with toElement so
    // that ids and extensions on primitives survive. Optional primitives such as implicitRules or
    // paymentDate give null for both halves when absent, and empty lists are stored as null.
    fun fromModel(model: PaymentNotice) =
      PaymentNoticeSurrogate(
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
        request = model.request,
        response = model.response,
        created = model.created.value?.toString(),
        _created = model.created.toElement(),
        provider = model.provider,
        payment = model.payment,
        paymentDate = model.paymentDate?.value?.toString(),
        _paymentDate = model.paymentDate?.toElement(),
        payee = model.payee,
        recipient = model.recipient,
        amount = model.amount,
        paymentStatus = model.paymentStatus,
      )
  }
}
