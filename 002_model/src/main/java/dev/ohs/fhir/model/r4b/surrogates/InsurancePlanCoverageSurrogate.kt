/*
 * Converts an insurance plan coverage between its domain model and a serializable form, with the
 * same fields on both sides. Empty lists in the model are stored as null here, and nulls become
 * empty lists again on the way back.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.InsurancePlan
import dev.ohs.fhir.model.r4b.Reference
import kotlinx.serialization.Serializable

/**
 * The type field has no default, so it must be present when this class is deserialized.
 */
@Serializable
internal data class InsurancePlanCoverageSurrogate(
  var id: kotlin.String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept,
  var network: List<Reference>? = null,
  var benefit: List<InsurancePlan.Coverage.Benefit>? = null,
) {
  /**
   * Any missing list becomes an empty list; id stays nullable.
   */
  fun toModel(): InsurancePlan.Coverage {
    return InsurancePlan.Coverage(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      network = network ?: emptyList(),
      benefit = benefit ?: emptyList(),
    )
  }

  companion object {
    /**
     * Turns each empty list into null, so a round trip through toModel gives back empty lists.
     */
    fun fromModel(model: InsurancePlan.Coverage): InsurancePlanCoverageSurrogate {
      return InsurancePlanCoverageSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        network = model.network.takeIf { it.isNotEmpty() },
        benefit = model.benefit.takeIf { it.isNotEmpty() },
      )
    }
  }
}
