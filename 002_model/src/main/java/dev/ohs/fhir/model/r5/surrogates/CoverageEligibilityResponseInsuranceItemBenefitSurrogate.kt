/*
 * Gives the benefit entry of a coverage eligibility response a flat, serializable shape, with a
 * dedicated serializer for each nested field. fromModel copies a model into this surrogate before
 * encoding, and toModel rebuilds the model after decoding. A round trip keeps every field, except
 * that a missing extension list and an empty one both come back as empty.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CoverageEligibilityResponse
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.CoverageEligibilityResponseInsuranceItemBenefitAllowedSerializer
import dev.ohs.fhir.model.r5.serializers.CoverageEligibilityResponseInsuranceItemBenefitUsedSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer

import kotlinx.serialization.Serializable

/**
 * Because type has no default, decoding input that lacks it fails instead of producing a benefit
 * without a type.
 */
@Serializable
data class CoverageEligibilityResponseInsuranceItemBenefitSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept,
  @Serializable(with = CoverageEligibilityResponseInsuranceItemBenefitAllowedSerializer::class) var allowed: CoverageEligibilityResponse.Insurance.Item.Benefit.Allowed? = null,
  @Serializable(with = CoverageEligibilityResponseInsuranceItemBenefitUsedSerializer::class) var used: CoverageEligibilityResponse.Insurance.Item.Benefit.Used? = null,
) {
  companion object {
    /**
     * An empty extension list becomes null, the same as the default. For example, a model with
     * zero modifier extensions gives modifierExtension = null.
     */
    fun fromModel(model: CoverageEligibilityResponse.Insurance.Item.Benefit) = CoverageEligibilityResponseInsuranceItemBenefitSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      type = model.type,
      allowed = model.allowed,
      used = model.used,
    )
  }
  /**
   * orEmpty turns a null list back into an empty one, matching the non-null lists that fromModel
   * reads.
   */
  fun toModel() = CoverageEligibilityResponse.Insurance.Item.Benefit(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    type = type,
    allowed = allowed,
    used = used,
  )
}
