/*
 * Converts CoverageEligibilityRequest.Insurance to and from a flat form that kotlinx.serialization
 * can encode. Each primitive field, focal and businessArrangement, is split into a plain value
 * plus a companion Element in the underscore-prefixed property. fromModel builds the surrogate
 * from a model, and toModel rebuilds the model, with Boolean_.of and String_.of joining each value
 * with its Element again. Coverage is required and passes through unchanged in both directions.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Boolean as Boolean_
import dev.ohs.fhir.model.r4b.CoverageEligibilityRequest
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.String as String_
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * CoverageEligibilityRequestInsuranceSurrogate
 *
 * Surrogate class for CoverageEligibilityRequest.Insurance.
 */
@Serializable
internal data class CoverageEligibilityRequestInsuranceSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var focal: kotlin.Boolean? = null,
  var _focal: Element? = null,
  var coverage: @Serializable(ReferenceSerializer::class) Reference,
  var businessArrangement: String? = null,
  var _businessArrangement: Element? = null,
) {

  /**
   * fromModel stores empty extension lists as null, and toModel maps null back to emptyList(), so
   * an Insurance with no extensions round-trips to empty lists. A null focal leaves both focal and
   * _focal null.
   */
  companion object {
    /**
     * Converts an instance of CoverageEligibilityRequest.Insurance to the surrogate class.
     */
    fun fromModel(model: CoverageEligibilityRequest.Insurance) =
      CoverageEligibilityRequestInsuranceSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        focal = model.focal?.value,
        _focal = model.focal?.toElement(),
        coverage = model.coverage,
        businessArrangement = model.businessArrangement?.value,
        _businessArrangement = model.businessArrangement?.toElement(),
      )
  }

  /**
   * Converts the surrogate class to a model instance of CoverageEligibilityRequest.Insurance.
   */
  fun toModel() =
    CoverageEligibilityRequest.Insurance(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      focal = Boolean_.of(focal, _focal),
      coverage = coverage,
      businessArrangement = String_.of(businessArrangement, _businessArrangement),
    )
}
