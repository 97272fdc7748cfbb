/*
 * Converts between the Invoice model and a flat form whose fields follow the JSON layout that
 * kotlinx.serialization reads and writes. Each primitive such as status, date or paymentTerms is
 * stored twice: its raw string goes in the plain field, and its Element goes in the sibling field
 * whose name starts with an underscore. toModel joins each pair back into a typed wrapper, while
 * fromModel splits each wrapper into its two fields. toModel turns list fields that are absent
 * from the JSON into empty lists, and fromModel turns empty lists back into null, so an empty list
 * and a missing list round-trip the same way.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Invoice
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.MonetaryComponent
import dev.ohs.fhir.model.r5.Money
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.InvoiceLineItemSerializer
import dev.ohs.fhir.model.r5.serializers.InvoiceParticipantSerializer
import dev.ohs.fhir.model.r5.serializers.InvoicePeriodSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.MonetaryComponentSerializer
import dev.ohs.fhir.model.r5.serializers.MoneySerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any key missing from the JSON decodes as null. Complex
 * values and list elements are not handled by the generated code; they go through the serializer
 * named in their with= annotation.
 */
@Serializable
internal data class InvoiceSurrogate(
  val id: String? = null,
  @Serializable(with = MetaSerializer::class) val meta: Meta? = null,
  val implicitRules: String? = null,
  val _implicitRules: Element? = null,
  val language: String? = null,
  val _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class) val text: Narrative? = null,
  val contained: List<Resource>? = null,
  val extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  val modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  val identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  val status: String? = null,
  val _status: Element? = null,
  val cancelledReason: String? = null,
  val _cancelledReason: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) val type: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) val subject: Reference? = null,
  @Serializable(with = ReferenceSerializer::class) val recipient: Reference? = null,
  val date: String? = null,
  val _date: Element? = null,
  val creation: String? = null,
  val _creation: Element? = null,
  @Serializable(with = InvoicePeriodSerializer::class) val period: Invoice.Period? = null,
  val participant: List<@Serializable(with = InvoiceParticipantSerializer::class) Invoice.Participant>? = null,
  @Serializable(with = ReferenceSerializer::class) val issuer: Reference? = null,
  @Serializable(with = ReferenceSerializer::class) val account: Reference? = null,
  val lineItem: List<@Serializable(with = InvoiceLineItemSerializer::class) Invoice.LineItem>? = null,
  val totalPriceComponent: List<@Serializable(with = MonetaryComponentSerializer::class) MonetaryComponent>? = null,
  @Serializable(with = MoneySerializer::class) val totalNet: Money? = null,
  @Serializable(with = MoneySerializer::class) val totalGross: Money? = null,
  val paymentTerms: String? = null,
  val _paymentTerms: Element? = null,
  val note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
) {
  // Builds the model from the decoded fields. Each primitive is made from its value and its
  // Element together, through the type's of(value, element) factory. A string is turned into its
  // enum with InvoiceStatus.fromCode, and a date string with FhirDateTime.fromString, before it is
  // wrapped.
  fun toModel(): Invoice {
    // status!! throws a NullPointerException when the JSON has no status, so status is the one
    // field that decoding cannot leave out. Every list field goes through orEmpty(), so the model
    // never holds a null list.
    return Invoice(
      id = id,
      meta = meta,
      implicitRules = Uri.of(value = implicitRules, element = _implicitRules),
      language = Code.of(value = language, element = _language),
      text = text,
      contained = contained.orEmpty(),
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      identifier = identifier.orEmpty(),
      status = Enumeration.of(Invoice.InvoiceStatus.fromCode(status!!), _status),
      cancelledReason = dev.ohs.fhir.model.r5.String.of(value = cancelledReason, element = _cancelledReason),
      type = type,
      subject = subject,
      recipient = recipient,
      date = DateTime.of(value = FhirDateTime.fromString(date), element = _date),
      creation = DateTime.of(value = FhirDateTime.fromString(creation), element = _creation),
      period = period,
      participant = participant.orEmpty(),
      issuer = issuer,
      account = account,
      lineItem = lineItem.orEmpty(),
      totalPriceComponent = totalPriceComponent.orEmpty(),
      totalNet = totalNet,
      totalGross = totalGross,
      paymentTerms = Markdown.of(value = paymentTerms, element = _paymentTerms),
      note = note.orEmpty(),
    )
  }

  // fromModel is in the companion so it can be called without an instance, for example
  // InvoiceSurrogate.fromModel(invoice), when a surrogate is needed for encoding.
  companion object {
    /**
     * Splits each optional wrapper with safe calls. For example, a paymentTerms wrapper with value
     * "net 30" gives paymentTerms = "net 30" and _paymentTerms = its toElement() result, while a
     * null paymentTerms leaves both fields null. The model's status is read without a null check,
     * but its enum value may be null, so the status code may be null while _status is still filled
     * in. Dates are written back with toString() on the FhirDateTime.
     */
    fun fromModel(model: Invoice): InvoiceSurrogate {
      // takeIf { it.isNotEmpty() } gives null for an empty list, which matches the property's
      // default of null.
      return InvoiceSurrogate(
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
        cancelledReason = model.cancelledReason?.value,
        _cancelledReason = model.cancelledReason?.toElement(),
        type = model.type,
        subject = model.subject,
        recipient = model.recipient,
        date = model.date?.value?.toString(),
        _date = model.date?.toElement(),
        creation = model.creation?.value?.toString(),
        _creation = model.creation?.toElement(),
        period = model.period,
        participant = model.participant.takeIf { it.isNotEmpty() },
        issuer = model.issuer,
        account = model.account,
        lineItem = model.lineItem.takeIf { it.isNotEmpty() },
        totalPriceComponent = model.totalPriceComponent.takeIf { it.isNotEmpty() },
        totalNet = model.totalNet,
        totalGross = model.totalGross,
        paymentTerms = model.paymentTerms?.value,
        _paymentTerms = model.paymentTerms?.toElement(),
        note = model.note.takeIf { it.isNotEmpty() },
      )
    }
  }
}
