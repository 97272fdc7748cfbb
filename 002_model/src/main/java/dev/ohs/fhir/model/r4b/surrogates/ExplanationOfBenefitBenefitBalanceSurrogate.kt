/*
 * Converts an ExplanationOfBenefit.BenefitBalance to and from a flat serializable shape. toModel
 * rebuilds the model and fromModel flattens it, so the two are meant to be inverses. Each wrapped
 * primitive (excluded, name, description) is split into a raw value and an element part on the way
 * out and merged back on the way in. List fields go null when empty and empty when null, so a
 * round trip keeps them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ExplanationOfBenefit
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExplanationOfBenefitBenefitBalanceFinancialSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

// Serializable form of ExplanationOfBenefit.BenefitBalance; each primitive value is kept apart
// from its element data (the underscore-prefixed fields).
@Serializable
public data class ExplanationOfBenefitBenefitBalanceSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var category: CodeableConcept,
  public var excluded: Boolean? = null,
  public var _excluded: Element? = null,
  public var name: String? = null,
  public var _name: Element? = null,
  public var description: String? = null,
  public var _description: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var network: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var unit: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var term: CodeableConcept? = null,
  public var financial:
    List<
      @Serializable(with = ExplanationOfBenefitBenefitBalanceFinancialSerializer::class)
      ExplanationOfBenefit.BenefitBalance.Financial
    >? =
    null,
) {
  /**
   * Arguments are passed by position, so their order must match the BenefitBalance constructor.
   * category is non-null and passes straight through. Each value and underscore pair is merged
   * back into one wrapped primitive by the matching of() call. Null lists become empty lists.
   */
  public fun toModel(): ExplanationOfBenefit.BenefitBalance =
    ExplanationOfBenefit.BenefitBalance(
      id,
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      category,
      dev.ohs.fhir.model.r4b.Boolean.of(excluded, _excluded),
      dev.ohs.fhir.model.r4b.String.of(name, _name),
      dev.ohs.fhir.model.r4b.String.of(description, _description),
      network,
      unit,
      term,
      financial ?: emptyList(),
    )

  public companion object {
    // ifEmpty { null } turns an empty list into null, the reverse of toModel's ?: emptyList(). For
    // example, extension = [] gives null here and [] again after toModel. A null excluded gives
    // null for both excluded and _excluded.
    public fun fromModel(model: ExplanationOfBenefit.BenefitBalance):
        ExplanationOfBenefitBenefitBalanceSurrogate = ExplanationOfBenefitBenefitBalanceSurrogate(
      model.id,
      model.extension.ifEmpty { null },
      model.modifierExtension.ifEmpty { null },
      model.category,
      model.excluded?.value,
      model.excluded?.toElement(),
      model.name?.value,
      model.name?.toElement(),
      model.description?.value,
      model.description?.toElement(),
      model.network,
      model.unit,
      model.term,
      model.financial.ifEmpty { null },
    )
  }
}
