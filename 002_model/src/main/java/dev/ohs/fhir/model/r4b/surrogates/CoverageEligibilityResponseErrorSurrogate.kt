/*
 * Converts a coverage eligibility response error between its serializable form and the model type,
 * and back.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.CoverageEligibilityResponse
import dev.ohs.fhir.model.r4b.Extension
import kotlinx.serialization.Serializable

@Serializable
internal data class CoverageEligibilityResponseErrorSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var code: CodeableConcept,
) {
  /**
   * A missing extension list becomes an empty list, since the model takes non-null lists.
   */
  fun toModel() =
    CoverageEligibilityResponse.Error(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      code = code,
    )

  companion object {
    // Empty extension lists become null here, so an empty list and a missing one serialize alike.
    fun fromModel(model: CoverageEligibilityResponse.Error) =
      CoverageEligibilityResponseErrorSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        code = model.code,
      )
  }
}
