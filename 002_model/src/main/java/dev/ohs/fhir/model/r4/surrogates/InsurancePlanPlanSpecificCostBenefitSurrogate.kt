/*
 * Converts an insurance plan's specific cost benefit between its domain model and a flat shape for
 * kotlinx serialization. Decoding goes through toModel and encoding starts from fromModel, with
 * the element serializers named on each field.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.InsurancePlan
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.InsurancePlanPlanSpecificCostBenefitCostSerializer
import kotlinx.serialization.Serializable

/**
 * Only type has no default, so kotlinx serialization requires it when decoding; the other fields
 * may be missing and default to null.
 */
@Serializable
data class InsurancePlanPlanSpecificCostBenefitSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class) var type: CodeableConcept,
  var cost: List<@Serializable(InsurancePlanPlanSpecificCostBenefitCostSerializer::class) InsurancePlan.Plan.SpecificCost.Benefit.Cost>? = null
) {
  /**
   * Each absent list becomes an empty list, so the model never holds null for extension,
   * modifierExtension or cost.
   */
  fun toModel(): InsurancePlan.Plan.SpecificCost.Benefit =
    InsurancePlan.Plan.SpecificCost.Benefit(id, extension ?: emptyList(), modifierExtension ?: emptyList(), type, cost ?: emptyList())

  companion object {
    // An empty list becomes null here, and toModel turns it back into an empty list. So a model
    // with no cost entries keeps zero entries after a round trip.
    fun fromModel(model: InsurancePlan.Plan.SpecificCost.Benefit): InsurancePlanPlanSpecificCostBenefitSurrogate =
      InsurancePlanPlanSpecificCostBenefitSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        cost = model.cost.ifEmpty { null }
      )
  }
}
