/*
 * Converts an insurance plan's plan element between the domain model and a serializable form whose
 * list fields may be null. fromModel stores empty lists as null, and toModel turns null lists back
 * into empty ones, so empty and absent lists come back the same.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.InsurancePlan
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

/**
 * Each field mirrors InsurancePlan.Plan and defaults to null, so input lacking a key still
 * decodes.
 */
@Serializable
data class InsurancePlanPlanSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var identifier: List<Identifier>? = null,
  var type: CodeableConcept? = null,
  var coverageArea: List<Reference>? = null,
  var network: List<Reference>? = null,
  var generalCost: List<InsurancePlan.Plan.GeneralCost>? = null,
  var specificCost: List<InsurancePlan.Plan.SpecificCost>? = null,
) {
  /**
   * id and type pass through unchanged, even when null; each null list becomes listOf(), so a null
   * network yields an empty list.
   */
  fun toModel(): InsurancePlan.Plan {
    return InsurancePlan.Plan(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      identifier = identifier ?: listOf(),
      type = type,
      coverageArea = coverageArea ?: listOf(),
      network = network ?: listOf(),
      generalCost = generalCost ?: listOf(),
      specificCost = specificCost ?: listOf(),
    )
  }

  companion object {
    /**
     * An empty model list becomes null, so an empty identifier list is stored as null.
     */
    fun fromModel(model: InsurancePlan.Plan): InsurancePlanPlanSurrogate {
      return InsurancePlanPlanSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        identifier = model.identifier.ifEmpty { null },
        type = model.type,
        coverageArea = model.coverageArea.ifEmpty { null },
        network = model.network.ifEmpty { null },
        generalCost = model.generalCost.ifEmpty { null },
        specificCost = model.specificCost.ifEmpty { null },
      )
    }
  }
}
