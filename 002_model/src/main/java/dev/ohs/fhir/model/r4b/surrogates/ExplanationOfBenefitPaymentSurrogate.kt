/*
 * Converts the payment part of an ExplanationOfBenefit between its model class and a flat
 * serializable form. The two directions mirror each other: fromModel splits the model's date into
 * a string value and an element, and turns empty extension lists into null. toModel turns null
 * lists back into empty ones and rebuilds the date from the two date fields. All other fields are
 * passed through unchanged, each serialized by its own serializer.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Date
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ExplanationOfBenefit
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Money
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.MoneySerializer

import kotlinx.serialization.Serializable

/**
 * Serializable form of [ExplanationOfBenefit.Payment]; the date's primitive value and its
 * element data are kept in the separate `date` and `_date` fields.
 */
@Serializable
internal data class ExplanationOfBenefitPaymentSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  @Serializable(with = MoneySerializer::class) var adjustment: Money? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var adjustmentReason: CodeableConcept? = null,
  var date: String? = null,
  var _date: Element? = null,
  @Serializable(with = MoneySerializer::class) var amount: Money? = null,
  @Serializable(with = IdentifierSerializer::class) var identifier: Identifier? = null
) {
  /**
   * Builds the model from the surrogate. An absent extension or modifierExtension list becomes
   * empty, and the date comes from parsing the `date` string with FhirDate.fromString and handing
   * the result, together with `_date`, to Date.of.
   */
  fun toModel(): ExplanationOfBenefit.Payment =
    ExplanationOfBenefit.Payment(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = type,
      adjustment = adjustment,
      adjustmentReason = adjustmentReason,
      date = Date.of(FhirDate.fromString(date), _date),
      amount = amount,
      identifier = identifier
    )

  /**
   * Holds the reverse direction, from model to surrogate.
   */
  companion object {
    // Empty extension lists are stored as null. When the model has no date, both `date` and
    // `_date` stay null; otherwise `date` holds the value's string form and `_date` its element
    // data.
    fun fromModel(model: ExplanationOfBenefit.Payment): ExplanationOfBenefitPaymentSurrogate =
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
