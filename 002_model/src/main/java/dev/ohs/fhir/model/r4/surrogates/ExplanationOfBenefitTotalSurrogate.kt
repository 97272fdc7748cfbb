/*
 * Converts an explanation-of-benefit total to and from a flat serializable form, turning empty
 * extension lists into null on the way out and back into empty lists on the way in.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.ExplanationOfBenefit
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Money
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.MoneySerializer
import kotlinx.serialization.Serializable

/**
 * Category and amount have no default value, so decoding input that lacks either of them fails,
 * while the other fields may be absent.
 */
@Serializable
internal data class ExplanationOfBenefitTotalSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var category: CodeableConcept,
  @Serializable(with = MoneySerializer::class) var amount: Money,
) {
  companion object {
    /**
     * An empty extension list becomes null here; id, category and amount are carried over
     * unchanged.
     */
    fun fromModel(model: ExplanationOfBenefit.Total): ExplanationOfBenefitTotalSurrogate {
      return ExplanationOfBenefitTotalSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        category = model.category,
        amount = model.amount,
      )
    }
  }

  /**
   * A null or absent list comes back as an empty list, so calling fromModel then toModel gives the
   * same field values.
   */
  fun toModel(): ExplanationOfBenefit.Total {
    return ExplanationOfBenefit.Total(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      category = category,
      amount = amount,
    )
  }
}
