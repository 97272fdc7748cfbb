/*
 * Maps the ExplanationOfBenefit.BenefitBalance model to and from a flat class that
 * kotlinx.serialization can encode. fromModel splits each primitive wrapper (excluded, name,
 * description) into a raw value and a matching underscore-prefixed Element. toModel joins each
 * pair back through Boolean.of or String.of. Lists are null in this class and empty in the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExplanationOfBenefitBenefitBalanceFinancialSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * category is the only property without a default, so decoding needs it. Every other property may
 * be missing and falls back to null.
 */
@Serializable
internal data class ExplanationOfBenefitBenefitBalanceSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var category: CodeableConcept,
  var excluded: Boolean? = null,
  var _excluded: Element? = null,
  var name: String? = null,
  var _name: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var network: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var unit: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var term: CodeableConcept? = null,
  var financial:
    List<
      @Serializable(with = ExplanationOfBenefitBenefitBalanceFinancialSerializer::class)
      ExplanationOfBenefit.BenefitBalance.Financial
    >? =
    null,
) {
  /**
   * orEmpty turns an absent list into an empty one. Together with ifEmpty in fromModel, an empty
   * model list goes to null and back to empty, so round trips stay stable.
   */
  fun toModel(): ExplanationOfBenefit.BenefitBalance =
    ExplanationOfBenefit.BenefitBalance(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      category = category,
      excluded = dev.ohs.fhir.model.r5.Boolean.of(value = excluded, element = _excluded),
      name =
        dev.ohs.fhir.model.r5.String.of(
          value = name,
          element = _name,
        ),
      description =
        dev.ohs.fhir.model.r5.String.of(
          value = description,
          element = _description,
        ),
      network = network,
      unit = unit,
      term = term,
      financial = financial.orEmpty(),
    )

  companion object {
    // Empty lists are stored as null so they are omitted when serialized.
    fun fromModel(model: ExplanationOfBenefit.BenefitBalance): ExplanationOfBenefitBenefitBalanceSurrogate =
      model.run {
        // When a wrapper such as name is null, both name and _name stay null. Otherwise name gets
        // the wrapper's value, and _name gets the Element from its toElement call.
        ExplanationOfBenefitBenefitBalanceSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          category = category,
          excluded = excluded?.value,
          _excluded = excluded?.toElement(),
          name = name?.value,
          _name = name?.toElement(),
          description = description?.value,
          _description = description?.toElement(),
          network = network,
          unit = unit,
          term = term,
          financial = financial.ifEmpty { null },
        )
      }
  }
}
