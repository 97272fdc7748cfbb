/*
 * Converts a ClinicalImpression effective value to and from a flat serializable form, where a
 * date-time is split into a string and its Element under the underscore name, and a period uses
 * PeriodSerializer. toModel rebuilds the choice from these fields, and fromModel fills them from
 * it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ClinicalImpression
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ClinicalImpressionEffectiveSurrogate(
  var effectiveDateTime: String? = null,
  var _effectiveDateTime: Element? = null,
  @Serializable(with = PeriodSerializer::class)
  var effectivePeriod: Period? = null,
) {
  /**
   * The date-time string is parsed and paired with its Element before Effective.from chooses the
   * variant, and the !! throws if from returns null.
   */
  fun toModel(): ClinicalImpression.Effective =
    ClinicalImpression.Effective.from(
      DateTime.of(FhirDateTime.fromString(effectiveDateTime), _effectiveDateTime),
      effectivePeriod,
    )!!

  companion object {
    /**
     * Each field is filled only when the matching asDateTime or asPeriod call gives a value, and
     * is left null otherwise.
     */
    fun fromModel(model: ClinicalImpression.Effective): ClinicalImpressionEffectiveSurrogate =
      ClinicalImpressionEffectiveSurrogate(
        effectiveDateTime = model.asDateTime()?.value?.value?.toString(),
        _effectiveDateTime = model.asDateTime()?.value?.toElement(),
        effectivePeriod = model.asPeriod()?.value,
      )
  }
}
