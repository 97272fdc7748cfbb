/*
 * Converts an Explanation of Benefit item adjudication between its serializable form and the model
 * type, copying each field across. Nested values use the named custom serializers. The category
 * field has no default, so decoding input that lacks it fails. The two converters treat a missing
 * list and an empty list as the same thing.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Money
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.MoneySerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

/** See ExplanationOfBenefit.Item.Adjudication. */
@Serializable
public data class ExplanationOfBenefitItemAdjudicationSurrogate(
  public var id: String? = null,

  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,

  @Serializable(with = CodeableConceptSerializer::class) public var category: CodeableConcept,

  @Serializable(with = CodeableConceptSerializer::class)
  public var reason: CodeableConcept? = null,

  @Serializable(with = MoneySerializer::class) public var amount: Money? = null,

  @Serializable(with = QuantitySerializer::class) public var quantity: Quantity? = null,
) {
  /**
   * Null lists become empty lists, so the model never holds null list fields; every other value is
   * passed through as the same reference.
   */
  public fun toModel(): ExplanationOfBenefit.Item.Adjudication = ExplanationOfBenefit.Item.Adjudication(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      category = category,
      reason = reason,
      amount = amount,
      quantity = quantity,
  )

  public companion object {
    // Turns empty lists into null, which reverses toModel; for example, an extension of [] becomes
    // null here and returns to [] after toModel.
    public fun fromModel(model: ExplanationOfBenefit.Item.Adjudication):
        ExplanationOfBenefitItemAdjudicationSurrogate = ExplanationOfBenefitItemAdjudicationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        category = model.category,
        reason = model.reason,
        amount = model.amount,
        quantity = model.quantity,
    )
  }
}
