/*
 * Mirrors ExplanationOfBenefit.Payment as a flat serializable shape: fromModel builds it from a
 * payment and toModel rebuilds the payment. The date travels as two fields, its value as a string
 * in date and its element data in _date, which toModel joins back through Date.of.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Date
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ExplanationOfBenefit
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDate
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Money
import kotlinx.serialization.Serializable

@Serializable
data class ExplanationOfBenefitPaymentSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept? = null,
  var adjustment: Money? = null,
  var adjustmentReason: CodeableConcept? = null,
  var date: String? = null,
  var _date: Element? = null,
  var amount: Money? = null,
  var identifier: Identifier? = null,
) {
  /**
   * Null extension lists become empty lists here, so the rebuilt payment never holds null lists.
   */
  fun toModel() =
    ExplanationOfBenefit.Payment(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = type,
      adjustment = adjustment,
      adjustmentReason = adjustmentReason,
      date = Date.of(value = FhirDate.fromString(date), element = _date),
      amount = amount,
      identifier = identifier
    )

  companion object {
    // Empty extension lists become null, the reverse of toModel's orEmpty. A null model date
    // yields null for both date and _date.
    fun fromModel(model: ExplanationOfBenefit.Payment) =
      ExplanationOfBenefitPaymentSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        adjustment = model.adjustment,
        adjustmentReason = model.adjustmentReason,
        date = model.date?.value?.toString(),
        _date = model.date?.toElement(),
        amount = model.amount,
        identifier = model.identifier
      )
  }
}
