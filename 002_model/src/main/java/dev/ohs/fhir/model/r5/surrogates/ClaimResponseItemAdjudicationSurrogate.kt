/*
 * Mirrors ClaimResponse.Item.Adjudication as a kotlinx.serialization data class, and hands each
 * nested FHIR type to its own serializer. toModel and fromModel convert between the surrogate and
 * the model. The two extension lists are nullable here but non-null in the model, and both
 * conversions translate between the two forms.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Money
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.MoneySerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

/**
 * category has no default value, so decoding input that lacks it fails, while every other field
 * may be absent.
 */
@Serializable
public data class ClaimResponseItemAdjudicationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var category: CodeableConcept,
  @Serializable(with = CodeableConceptSerializer::class) var reason: CodeableConcept? = null,
  @Serializable(with = MoneySerializer::class) var amount: Money? = null,
  @Serializable(with = QuantitySerializer::class) var quantity: Quantity? = null,
) {
  /**
   * Null extension lists become empty lists, and every other field is passed through as-is.
   */
  public fun toModel(): dev.ohs.fhir.model.r5.ClaimResponse.Item.Adjudication {
    return dev.ohs.fhir.model.r5.ClaimResponse.Item.Adjudication(
      id = this.id,
      extension = this.extension ?: listOf(),
      modifierExtension = this.modifierExtension ?: listOf(),
      category = this.category,
      reason = this.reason,
      amount = this.amount,
      quantity = this.quantity,
    )
  }

  public companion object {
    public fun fromModel(model: dev.ohs.fhir.model.r5.ClaimResponse.Item.Adjudication):
      ClaimResponseItemAdjudicationSurrogate {
      return ClaimResponseItemAdjudicationSurrogate(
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
}
