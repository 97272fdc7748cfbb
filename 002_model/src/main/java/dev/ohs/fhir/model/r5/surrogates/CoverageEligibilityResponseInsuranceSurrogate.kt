/*
 * Converts one insurance entry of a coverage eligibility response between its model form and a
 * flat shape that kotlinx.serialization can encode. The boolean inforce is split into a raw value
 * and a separate _inforce element. Lists are empty in the model but null in the surrogate. toModel
 * reads the surrogate's fields, and the companion's fromModel builds them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CoverageEligibilityResponse
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CoverageEligibilityResponseInsuranceItemSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class CoverageEligibilityResponseInsuranceSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(ReferenceSerializer::class)
  var coverage: Reference,
  var inforce: Boolean? = null,
  var _inforce: Element? = null,
  @Serializable(PeriodSerializer::class)
  var benefitPeriod: Period? = null,
  var item:
    List<
      @Serializable(CoverageEligibilityResponseInsuranceItemSerializer::class)
      CoverageEligibilityResponse.Insurance.Item
    >? =
    null,
) {

  fun toModel(): CoverageEligibilityResponse.Insurance {
    return CoverageEligibilityResponse.Insurance(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      coverage = coverage,
      inforce = dev.ohs.fhir.model.r5.Boolean.of(inforce, _inforce),
      benefitPeriod = benefitPeriod,
      item = item.orEmpty(),
    )
  }

  companion object {

    fun fromModel(
      model: CoverageEligibilityResponse.Insurance,
    ): CoverageEligibilityResponseInsuranceSurrogate {
      return CoverageEligibilityResponseInsuranceSurrogate(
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
  }
}
