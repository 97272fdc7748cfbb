/*
 * Converts between PaymentReconciliation.Detail and a flat serializable shape for JSON. In that
 * shape the date is split into a plain string and a separate _date element, and extension lists
 * may be null. toModel rebuilds the model from a decoded surrogate, and fromModel builds a
 * surrogate from a model before encoding. The serializers named on the fields handle the nested
 * types.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Date
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDate
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Money
import dev.ohs.fhir.model.r4.PaymentReconciliation
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MoneySerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * type is the only property without a default, so kotlinx.serialization treats it as required and
 * decoding fails if it is absent.
 */
@Serializable
public data class PaymentReconciliationDetailSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = IdentifierSerializer::class)
  public var identifier: Identifier? = null,
  @Serializable(with = IdentifierSerializer::class)
  public var predecessor: Identifier? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var type: CodeableConcept,
  @Serializable(with = ReferenceSerializer::class)
  public var request: Reference? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var submitter: Reference? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var response: Reference? = null,
  public var date: String? = null,
  public var _date: Element? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var responsible: Reference? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var payee: Reference? = null,
  @Serializable(with = MoneySerializer::class)
  public var amount: Money? = null,
) {
  /**
   * Null extension lists become empty lists, so JSON with no "extension" key still yields a model
   * with emptyList(). The date string is parsed by FhirDate.fromString and joined with the _date
   * element through Date.of.
   */
  public fun toModel(): PaymentReconciliation.Detail =
    PaymentReconciliation.Detail(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier,
      predecessor = predecessor,
      type = type,
      request = request,
      submitter = submitter,
      response = response,
      date = Date.of(value = FhirDate.fromString(this@PaymentReconciliationDetailSurrogate.date),
          element = _date),
      responsible = responsible,
      payee = payee,
      amount = amount,
    )

  public companion object {
    // Empty extension lists become null through takeIf, so a model with no extensions gives null
    // here, and toModel turns that back into an empty list. If model.date exists but its value is
    // null, date is null while _date can still carry the element.
    public fun fromModel(model: PaymentReconciliation.Detail): PaymentReconciliationDetailSurrogate =
        PaymentReconciliationDetailSurrogate(
          id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      identifier = model.identifier,
      predecessor = model.predecessor,
      type = model.type,
      request = model.request,
      submitter = model.submitter,
      response = model.response,
      date = model.date?.value?.toString(),
          _date = model.date?.toElement(),
      responsible = model.responsible,
      payee = model.payee,
      amount = model.amount,
        )
  }
}
