/*
 * Mirrors InsurancePlan.Plan.SpecificCost.Benefit as a kotlinx-serializable shape and converts
 * both ways. toModel turns absent lists into empty ones, and fromModel turns empty lists back into
 * null, so a decode-then-encode round trip keeps absent lists null.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.InsurancePlan
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.InsurancePlanPlanSpecificCostBenefitCostSerializer
import kotlinx.serialization.Serializable

/**
 * Only type has no default, so kotlinx.serialization rejects input that lacks it.
 */
@Serializable
public data class InsurancePlanPlanSpecificCostBenefitSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var type: CodeableConcept,
  public var cost: List<@Serializable(with = InsurancePlanPlanSpecificCostBenefitCostSerializer::class) InsurancePlan.Plan.SpecificCost.Benefit.Cost>? = null,
) {
  /**
   * Null lists become empty lists. For example, a decoded benefit with no cost field yields a
   * model whose cost is emptyList().
   */
  public fun toModel(): InsurancePlan.Plan.SpecificCost.Benefit = InsurancePlan.Plan.SpecificCost.Benefit(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      cost = cost ?: emptyList()    )

  public companion object {
    // takeIf gives null for each empty list. The id and type are copied as they are.
    public fun fromModel(`model`: InsurancePlan.Plan.SpecificCost.Benefit): InsurancePlanPlanSpecificCostBenefitSurrogate =
        InsurancePlanPlanSpecificCostBenefitSurrogate(      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      type = model.type,
      cost = model.cost.takeIf { it.isNotEmpty() }    )
  }
}
