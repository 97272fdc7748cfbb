/*
 * Converts a coverage eligibility request item's Diagnosis between its model form and a
 * serializable surrogate with nullable lists, so empty lists are written as absent and absent
 * lists are read back as empty.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CoverageEligibilityRequest
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.CoverageEligibilityRequestItemDiagnosisDiagnosisSerializer
import kotlinx.serialization.Serializable

@Serializable
data class CoverageEligibilityRequestItemDiagnosisSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = CoverageEligibilityRequestItemDiagnosisDiagnosisSerializer::class)
  var diagnosis: CoverageEligibilityRequest.Item.Diagnosis.Diagnosis? = null,
) {
  /**
   * Null extension lists become empty lists, so decoded input lacking both arrays yields a model
   * holding two empty lists.
   */
  fun toModel() =
    CoverageEligibilityRequest.Item.Diagnosis(
      id = this.id,
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      diagnosis = this.diagnosis,
    )

  companion object {
    fun fromModel(
      model: CoverageEligibilityRequest.Item.Diagnosis,
    ): CoverageEligibilityRequestItemDiagnosisSurrogate {
      return CoverageEligibilityRequestItemDiagnosisSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        diagnosis = model.diagnosis,
      )
    }
  }
}
