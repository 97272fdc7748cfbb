/*
 * Converts an explanation-of-benefit item adjudication between its model type and this flat
 * serializable form. The form stores the decimal amount as a Double in `value`, with its element
 * data in `_value`. `toModel` rebuilds the model, and `fromModel` goes the other way.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Decimal
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ExplanationOfBenefit
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Money
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.MoneySerializer
import kotlinx.serialization.Serializable

/**
 * `category` has no default, so deserializing input that lacks it fails, while every other field
 * may be absent.
 */
@Serializable
public data class ExplanationOfBenefitItemAdjudicationSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var category: CodeableConcept,
  @Serializable(with = CodeableConceptSerializer::class)
  public var reason: CodeableConcept? = null,
  @Serializable(with = MoneySerializer::class)
  public var amount: Money? = null,
  @Serializable(with = DoubleSerializer::class)
  public var `value`: Double? = null,
  public var _value: Element? = null
) {
  /**
   * Absent extension lists become empty lists, and `Decimal.of` merges the Double with its element
   * data into one value.
   */
  public fun toModel(): ExplanationOfBenefit.Item.Adjudication = ExplanationOfBenefit.Item.Adjudication(
        id = id,
        extension = extension ?: emptyList(),
        modifierExtension = modifierExtension ?: emptyList(),
        category = category,
        reason = reason,
        amount = amount,
        value = Decimal.of(value, _value),
      )

  public companion object {
    // Empty lists become null. The decimal goes through its string form to a Double, so "12.50"
    // becomes 12.5 and drops the trailing zero.
    public fun fromModel(model: ExplanationOfBenefit.Item.Adjudication):
        ExplanationOfBenefitItemAdjudicationSurrogate = ExplanationOfBenefitItemAdjudicationSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      category = model.category,
      reason = model.reason,
      amount = model.amount,
      value = model.`value`?.value?.toString()?.toDouble(),
      _value = model.`value`?.toElement(),
    )
  }
}
