/*
 * Converts a CoverageEligibilityRequest.Insurance model to and from a flat serializable form. Each
 * primitive wrapper is split into a raw value field and an underscore-prefixed Element field.
 * fromModel builds the surrogate before encoding, and toModel rebuilds the model after decoding.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CoverageEligibilityRequest
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Reference
import kotlinx.serialization.Serializable

/**
 * coverage has no default, so kotlinx.serialization treats it as required and decoding fails when
 * it is absent.
 */
@Serializable
data class CoverageEligibilityRequestInsuranceSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var focal: Boolean? = null,
    var _focal: Element? = null,
    var coverage: Reference,
    var businessArrangement: String? = null,
    var _businessArrangement: Element? = null,
) {
  companion object {
    /**
     * Empty extension lists become null, matching the field default. toModel maps null back to an
     * empty list through orEmpty, so the round trip keeps an empty list empty.
     */
    fun fromModel(model: CoverageEligibilityRequest.Insurance) =
        CoverageEligibilityRequestInsuranceSurrogate(
            id = model.id,
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
            focal = model.focal?.value,
            _focal = model.focal?.toElement(),
            coverage = model.coverage,
            businessArrangement = model.businessArrangement?.value,
            _businessArrangement = model.businessArrangement?.toElement(),
        )
  }

  /**
   * Each primitive is rebuilt from its value field paired with its underscore Element field.
   */
  fun toModel() =
      CoverageEligibilityRequest.Insurance(
          id = id,
          extension = extension.orEmpty(),
          modifierExtension = modifierExtension.orEmpty(),
          focal = dev.ohs.fhir.model.r4.Boolean.of(focal, _focal),
          coverage = coverage,
          businessArrangement =
              dev.ohs.fhir.model.r4.String.of(businessArrangement, _businessArrangement),
      )
}
