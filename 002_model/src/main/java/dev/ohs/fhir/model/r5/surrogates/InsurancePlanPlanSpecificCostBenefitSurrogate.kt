/*
 * Converts an insurance plan's specific-cost benefit between its serialized surrogate and the
 * model class. The surrogate keeps its lists nullable so that absent arrays decode as null.
 * `toModel` turns those nulls into empty lists, and `fromModel` turns empty lists back into null.
 * Each direction is the inverse of the other for list contents.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.InsurancePlan
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.InsurancePlanPlanSpecificCostBenefitCostSerializer
import kotlinx.serialization.Serializable

/**
 * `type` is the only property without a default, so decoding input that lacks it fails instead of
 * producing a benefit without a type.
 */
@Serializable
public data class InsurancePlanPlanSpecificCostBenefitSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class)
  Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) public var type: CodeableConcept,
  public var cost: List<@Serializable(with = InsurancePlanPlanSpecificCostBenefitCostSerializer::class)
  InsurancePlan.Plan.SpecificCost.Benefit.Cost>? = null,
) {
  /**
   * A null `cost`, `extension` or `modifierExtension` becomes an empty list, so the model never
   * holds null lists. `id` and `type` pass through unchanged.
   */
  public fun toModel(): InsurancePlan.Plan.SpecificCost.Benefit =
      InsurancePlan.Plan.SpecificCost.Benefit(
          id = id,
          extension = extension.orEmpty(),
          modifierExtension = modifierExtension.orEmpty(),
          type = type,
          cost = cost.orEmpty(),
      )

  public companion object {
    // Each empty list becomes null. For example, a model with no extensions and two costs yields
    // `extension = null` and a two-element `cost`.
    public fun fromModel(model: InsurancePlan.Plan.SpecificCost.Benefit):
        InsurancePlanPlanSpecificCostBenefitSurrogate =
        InsurancePlanPlanSpecificCostBenefitSurrogate(
            id = model.id,
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            type = model.type,
            cost = model.cost.ifEmpty { null },
        )
  }
}
