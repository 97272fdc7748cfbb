/*
 * Converts between InsurancePlan.Coverage and a kotlinx-serializable surrogate with nullable list
 * fields. toModel fills absent lists with empty ones, and fromModel maps empty lists back to null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.InsurancePlan
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

@Serializable
public data class InsurancePlanCoverageSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept,
  var network: List<Reference>? = null,
  var benefit: List<InsurancePlan.Coverage.Benefit>? = null,
) {
  /**
   * Each null list becomes an empty list, so a surrogate with network = null yields a model whose
   * network is listOf(). type is required and passes through unchanged.
   */
  public fun toModel(): InsurancePlan.Coverage {
    return InsurancePlan.Coverage(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      type = type,
      network = network ?: listOf(),
      benefit = benefit ?: listOf(),
    )
  }

  public companion object {
    public fun fromModel(
      model: InsurancePlan.Coverage,
    ): InsurancePlanCoverageSurrogate {
      return InsurancePlanCoverageSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        network = model.network.ifEmpty { null },
        benefit = model.benefit.ifEmpty { null },
      )
    }
  }
}
