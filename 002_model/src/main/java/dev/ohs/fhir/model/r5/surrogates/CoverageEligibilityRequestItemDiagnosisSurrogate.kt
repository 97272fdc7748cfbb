/*
 * Converts the FHIR R5 coverage eligibility request item diagnosis between its model form and a
 * serializable form. toModel turns absent extension lists into empty lists, and fromModel turns
 * empty lists back into null. The diagnosis choice value is encoded through its own dedicated
 * serializer.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CoverageEligibilityRequest
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.CoverageEligibilityRequestItemDiagnosisDiagnosisSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class CoverageEligibilityRequestItemDiagnosisSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = CoverageEligibilityRequestItemDiagnosisDiagnosisSerializer::class)
  var diagnosis: CoverageEligibilityRequest.Item.Diagnosis.Diagnosis? = null,
) {
  /**
   * Null lists become empty lists, while id and diagnosis pass through unchanged, null included.
   */
  fun toModel(): CoverageEligibilityRequest.Item.Diagnosis =
    CoverageEligibilityRequest.Item.Diagnosis(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      diagnosis = diagnosis,
    )

  companion object {
    // Empty lists map to null, so a surrogate built with emptyList() comes back as null after a
    // round trip through the model.
    fun fromModel(
      model: CoverageEligibilityRequest.Item.Diagnosis,
    ): CoverageEligibilityRequestItemDiagnosisSurrogate =
      CoverageEligibilityRequestItemDiagnosisSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        diagnosis = model.diagnosis,
      )
  }
}
