/*
 * Holds a serializable, flat form of a PaymentReconciliation detail and converts it to and from
 * the model class in both directions. The date travels as two fields, a string value and a
 * separate Element in the underscore-prefixed FHIR JSON style, which toModel joins and fromModel
 * splits again. Extension lists are nullable here but never null in the model, so each direction
 * maps between null and empty. Every other field is passed across unchanged.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Date
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Money
import dev.ohs.fhir.model.r4b.PaymentReconciliation
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.MoneySerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Only type has no default, so kotlinx.serialization treats it as required and decoding fails when
 * it is missing, while every other property may be absent and stays null.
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
   * Rebuilds the model by turning null extension lists into empty ones and by parsing the date
   * string through FhirDate.fromString, then merging it with _date through Date.of.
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
          date = Date.of(FhirDate.fromString(date), _date),
          responsible = responsible,
          payee = payee,
          amount = amount,
      )

  public companion object {
    // Reverses toModel. An empty extension list becomes null, so a model with [] yields a
    // surrogate with null, and toModel turns that back into []. The date is split into its value's
    // string form and its element part.
    public fun fromModel(model: PaymentReconciliation.Detail): PaymentReconciliationDetailSurrogate
        = PaymentReconciliationDetailSurrogate(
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
