/*
 * Holds the fields of ExplanationOfBenefit.Total in a shape that kotlinx serialization can encode
 * and decode, with toModel and fromModel converting at the boundary. Extension lists are nullable
 * here but non-null in the model, so empty and absent lists both become null in this class.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Money
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.MoneySerializer
import kotlinx.serialization.Serializable

/**
 * Category and amount have no defaults, so decoding fails when either field is missing from the
 * input.
 */
@Serializable
public data class ExplanationOfBenefitTotalSurrogate(
  var id: String? = null,
  var extension: List<
    @Serializable(ExtensionSerializer::class)
    Extension
  >? = null,
  var modifierExtension: List<
    @Serializable(ExtensionSerializer::class)
    Extension
  >? = null,
  @Serializable(CodeableConceptSerializer::class)
  public var category: CodeableConcept, // R!
  @Serializable(MoneySerializer::class)
  public var amount: Money, // R!
) {
  /**
   * A null extension list becomes an empty list, so a model built here never holds null lists.
   */
  public fun toModel(): ExplanationOfBenefit.Total =
    ExplanationOfBenefit.Total(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      category = category,
      amount = amount,
    )

  public companion object {
    // An empty list becomes null, so fromModel followed by toModel gives back equal, empty lists.
    public fun fromModel(model: ExplanationOfBenefit.Total): ExplanationOfBenefitTotalSurrogate =
      ExplanationOfBenefitTotalSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        category = model.category,
        amount = model.amount,
      )
  }
}
