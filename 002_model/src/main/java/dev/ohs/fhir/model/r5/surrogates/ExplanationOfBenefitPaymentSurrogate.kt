/*
 * Holds the flat, serializable form of an explanation-of-benefit payment and converts it to and
 * from the model's Payment type. Fields with complex types are written through their own
 * serializers. The payment date is split into a plain string and a separate `_date` element, so
 * the date's element data travels beside its value. toModel rebuilds a Payment, and the
 * companion's fromModel flattens one.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Date
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDate
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Money
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.MoneySerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a field missing from the input decodes as null rather than
 * failing.
 */
@Serializable
data class ExplanationOfBenefitPaymentSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var type: CodeableConcept? = null,
  @Serializable(with = MoneySerializer::class)
  var adjustment: Money? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var adjustmentReason: CodeableConcept? = null,
  var date: String? = null,
  var _date: Element? = null,
  @Serializable(with = MoneySerializer::class)
  var amount: Money? = null,
  @Serializable(with = IdentifierSerializer::class)
  var identifier: Identifier? = null,
) {
  /**
   * Null extension lists become empty lists, since the model keeps them non-null. The date is
   * rebuilt by parsing the string with FhirDate.fromString and joining it with `_date` through
   * Date.of.
   */
  fun toModel(): ExplanationOfBenefit.Payment {
    return ExplanationOfBenefit.Payment(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      adjustment = adjustment,
      adjustmentReason = adjustmentReason,
      date = Date.of(FhirDate.fromString(date), _date),
      amount = amount,
      identifier = identifier,
    )
  }

  companion object {
    // Empty extension lists are stored as null so they are left out of the output.
    fun fromModel(model: ExplanationOfBenefit.Payment): ExplanationOfBenefitPaymentSurrogate {
      // When the model has no date, both `date` and `_date` stay null; otherwise the string comes
      // from the value's toString and the element from toElement.
      return ExplanationOfBenefitPaymentSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        adjustment = model.adjustment,
        adjustmentReason = model.adjustmentReason,
        date = model.date?.value?.toString(),
        _date = model.date?.toElement(),
        amount = model.amount,
        identifier = model.identifier,
      )
    }
  }
}
