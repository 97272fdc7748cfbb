/*
 * Converts a FHIR R5 PaymentReconciliation allocation between its domain model and a flat shape
 * that kotlinx.serialization can encode and decode. Nested FHIR types go through their own
 * serializers, named on each property. The date is held in two fields: a string value and a
 * `_date` element that carries the primitive's id and extensions, following FHIR JSON's convention
 * for primitives. `toModel` and `fromModel` are the two directions of the conversion, and each one
 * reverses the other's handling of empty extension lists and of the split date.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Date
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDate
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Money
import dev.ohs.fhir.model.r5.PaymentReconciliation
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.MoneySerializer
import dev.ohs.fhir.model.r5.serializers.PaymentReconciliationAllocationTargetItemSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any key absent from the input decodes as null and not as an
 * error.
 */
@Serializable
internal data class PaymentReconciliationAllocationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(IdentifierSerializer::class) var identifier: Identifier? = null,
  @Serializable(IdentifierSerializer::class) var predecessor: Identifier? = null,
  @Serializable(ReferenceSerializer::class) var target: Reference? = null,
  @Serializable(PaymentReconciliationAllocationTargetItemSerializer::class) var targetItem: PaymentReconciliation.Allocation.TargetItem? = null,
  @Serializable(ReferenceSerializer::class) var encounter: Reference? = null,
  @Serializable(ReferenceSerializer::class) var account: Reference? = null,
  @Serializable(CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  @Serializable(ReferenceSerializer::class) var submitter: Reference? = null,
  @Serializable(ReferenceSerializer::class) var response: Reference? = null,
  var date: String? = null,
  var _date: Element? = null,
  @Serializable(ReferenceSerializer::class) var responsible: Reference? = null,
  @Serializable(ReferenceSerializer::class) var payee: Reference? = null,
  @Serializable(MoneySerializer::class) var amount: Money? = null,
) {
  /**
   * Null extension lists become empty lists, because the model holds lists that are not nullable.
   * The date is rebuilt by parsing the `date` string and pairing it with the `_date` element
   * through `Date.of`.
   */
  fun toModel(): PaymentReconciliation.Allocation {
    return PaymentReconciliation.Allocation(
      id = this.id,
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      identifier = this.identifier,
      predecessor = this.predecessor,
      target = this.target,
      targetItem = this.targetItem,
      encounter = this.encounter,
      account = this.account,
      type = this.type,
      submitter = this.submitter,
      response = this.response,
      date = Date.of(FhirDate.fromString(this.date), this._date),
      responsible = this.responsible,
      payee = this.payee,
      amount = this.amount,
    )
  }

  companion object {
    /**
     * Empty extension lists become null so the serialized form can leave them out. When
     * `model.date` is null, both `date` and `_date` come out null.
     */
    fun fromModel(model: PaymentReconciliation.Allocation): PaymentReconciliationAllocationSurrogate {
      return PaymentReconciliationAllocationSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        identifier = model.identifier,
        predecessor = model.predecessor,
        target = model.target,
        targetItem = model.targetItem,
        encounter = model.encounter,
        account = model.account,
        type = model.type,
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
}
