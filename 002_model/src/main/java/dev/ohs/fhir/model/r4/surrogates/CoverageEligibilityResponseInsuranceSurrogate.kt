/*
 * Converts a CoverageEligibilityResponse.Insurance to and from a flat serializable form. fromModel
 * splits the inforce primitive into its raw value and its element part, and it turns empty lists
 * into null. toModel rebuilds both.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CoverageEligibilityResponse
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CoverageEligibilityResponseInsuranceItemSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Only coverage has no default, so input that lacks it cannot be decoded into this class.
 */
@Serializable
public data class CoverageEligibilityResponseInsuranceSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    @Serializable(ReferenceSerializer::class)
    var coverage: Reference,
    var inforce: Boolean? = null,
    var _inforce: Element? = null,
    @Serializable(PeriodSerializer::class)
    var benefitPeriod: Period? = null,
    var item: List<
        @Serializable(CoverageEligibilityResponseInsuranceItemSerializer::class)
        CoverageEligibilityResponse.Insurance.Item
    >? = null
) {
  public companion object {

    /**
     * An empty extension, modifierExtension or item list becomes null, so a model with no items
     * yields item = null.
     */
    public fun fromModel(model: CoverageEligibilityResponse.Insurance):
        CoverageEligibilityResponseInsuranceSurrogate = CoverageEligibilityResponseInsuranceSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        coverage = model.coverage,
        inforce = model.inforce?.value,
        _inforce = model.inforce?.toElement(),
        benefitPeriod = model.benefitPeriod,
        item = model.item.ifEmpty { null },
    )
  }

  /**
   * Null lists come back as empty lists, so an empty item list survives a round trip unchanged.
   * inforce is rebuilt from inforce together with _inforce through Boolean.of.
   */
  public fun toModel(): CoverageEligibilityResponse.Insurance = CoverageEligibilityResponse.Insurance(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      coverage = coverage,
      inforce = dev.ohs.fhir.model.r4.Boolean.of(inforce, _inforce),
      benefitPeriod = benefitPeriod,
      item = item.orEmpty(),
  )
}
