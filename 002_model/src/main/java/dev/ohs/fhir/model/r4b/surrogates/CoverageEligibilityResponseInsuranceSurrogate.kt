/*
 * Converts a CoverageEligibilityResponse.Insurance to and from a flat kotlinx.serialization form.
 * Decoding fills this class and then calls toModel, and encoding goes through fromModel first. The
 * inforce primitive travels as two fields: its raw value in inforce and its element data in
 * _inforce.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CoverageEligibilityResponse
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CoverageEligibilityResponseInsuranceItemSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * coverage has no default, so decoding input without it fails with a missing-field error, while
 * every other property may be absent.
 */
@Serializable
data class CoverageEligibilityResponseInsuranceSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = ReferenceSerializer::class) var coverage: Reference,
  var inforce: Boolean? = null,
  var _inforce: Element? = null,
  @Serializable(with = PeriodSerializer::class) var benefitPeriod: Period? = null,
  var item:
    List<
      @Serializable(with = CoverageEligibilityResponseInsuranceItemSerializer::class)
      CoverageEligibilityResponse.Insurance.Item
    >? =
    null,
) {
  /**
   * Null lists become empty lists, and inforce is rebuilt by passing both the raw value and
   * _inforce to Boolean.of.
   */
  fun toModel(): CoverageEligibilityResponse.Insurance {
    return CoverageEligibilityResponse.Insurance(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      coverage = coverage,
      inforce = dev.ohs.fhir.model.r4b.Boolean.of(inforce, _inforce),
      benefitPeriod = benefitPeriod,
      item = item.orEmpty(),
    )
  }

  companion object {
    /**
     * This mirrors toModel: empty lists become null, so a model with no items gives item = null,
     * and inforce is split into its value and its element.
     */
    fun fromModel(model: CoverageEligibilityResponse.Insurance) =
      CoverageEligibilityResponseInsuranceSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        coverage = model.coverage,
        inforce = model.inforce?.value,
        _inforce = model.inforce?.toElement(),
        benefitPeriod = model.benefitPeriod,
        item = model.item.takeIf { it.isNotEmpty() },
      )
  }
}
