/*
 * Converts an InsurancePlan.Plan.SpecificCost to and from a serializable form, turning missing
 * list fields into empty lists going into the model and empty lists into null coming out.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.InsurancePlan
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.InsurancePlanPlanSpecificCostBenefitSerializer
import kotlinx.serialization.Serializable

/**
 * Only category lacks a default, so decoding requires it while the other fields may be absent and
 * stay null.
 */
@Serializable
public data class InsurancePlanPlanSpecificCostSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class) public var category: CodeableConcept,
  public var benefit:
    List<
      @Serializable(InsurancePlanPlanSpecificCostBenefitSerializer::class)
      InsurancePlan.Plan.SpecificCost.Benefit
    >? =
    null,
) {
  /**
   * Each null list becomes emptyList(), so the model never holds null lists; for example, input
   * without benefit yields an empty benefit list.
   */
  public fun toModel(): InsurancePlan.Plan.SpecificCost =
    InsurancePlan.Plan.SpecificCost(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      category = category,
      benefit = benefit ?: emptyList(),
    )

  public companion object {
    // takeIf maps empty lists to null, so an empty list comes back as an empty list after
    // toModel().
    public fun fromModel(model: InsurancePlan.Plan.SpecificCost): InsurancePlanPlanSpecificCostSurrogate =
      InsurancePlanPlanSpecificCostSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        category = model.category,
        benefit = model.benefit.takeIf { it.isNotEmpty() },
      )
  }
}
