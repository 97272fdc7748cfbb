/*
 * Converts a Coverage cost-to-beneficiary exception between its model type and a serializable
 * form, in both directions. Absent extension lists become empty lists in the model and go back to
 * null, so a round trip keeps them the same.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Coverage
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Period
import kotlinx.serialization.Serializable

@Serializable
public data class CoverageCostToBeneficiaryExceptionSurrogate (
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var type: CodeableConcept,
  public var period: Period? = null,
) {
  
  /**
   * Returns a model whose extension lists are never null.
   */
  public fun toModel(): Coverage.CostToBeneficiary.Exception {
    return Coverage.CostToBeneficiary.Exception (
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      type = this.type,
      period = this.period,
    )
  }

  public companion object {
    public fun fromModel(model: Coverage.CostToBeneficiary.Exception): CoverageCostToBeneficiaryExceptionSurrogate {
      // Empty extension lists are stored as null so they are omitted when serialized
      return CoverageCostToBeneficiaryExceptionSurrogate (
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        period = model.period,
      )
    }
  }
}
