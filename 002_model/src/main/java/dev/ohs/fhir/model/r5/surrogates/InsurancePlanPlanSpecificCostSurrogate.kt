/*
 * Converts an InsurancePlan plan's specific cost to and from a flat serializable form, where empty
 * lists become null fields and null fields come back as empty lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.InsurancePlan
import kotlinx.serialization.Serializable

@Serializable
internal data class InsurancePlanPlanSpecificCostSurrogate(
  var id: kotlin.String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var category: CodeableConcept,
  var benefit: List<InsurancePlan.Plan.SpecificCost.Benefit>? = null,
) {
  /**
   * Puts an empty list in place of each null list; category is required, so it is copied as is.
   */
  fun toModel(): InsurancePlan.Plan.SpecificCost {
    return InsurancePlan.Plan.SpecificCost(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      category = this.category,
      benefit = this.benefit ?: emptyList(),
    )
  }

  companion object {
    fun fromModel(model: InsurancePlan.Plan.SpecificCost): InsurancePlanPlanSpecificCostSurrogate {
      val id = model.id
      // ifEmpty maps an empty list to null. toModel maps null back to an empty list, so an empty
      // list stays empty after a round trip.
      val extension = model.extension.ifEmpty { null }
      val modifierExtension = model.modifierExtension.ifEmpty { null }
      val category = model.category
      val benefit = model.benefit.ifEmpty { null }
      return InsurancePlanPlanSpecificCostSurrogate(
        id = id,
        extension = extension,
        modifierExtension = modifierExtension,
        category = category,
        benefit = benefit,
      )
    }
  }
}
