/*
 * Converts a clinical impression's effective value to and from a flat serializable form, where a
 * date-time travels as a string plus a separate Element and a period uses its own serializer.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ClinicalImpression
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ClinicalImpressionEffectiveSurrogate(
  public var effectiveDateTime: String?=null,
  public var _effectiveDateTime: Element?=null,
  @Serializable(with = PeriodSerializer::class)
  public var effectivePeriod: Period?=null,
) {
  /**
   * Builds a date-time from the string and element, then lets `Effective.from` choose between it
   * and the period; `!!` throws if it yields null.
   */
  public fun toModel(): ClinicalImpression.Effective = ClinicalImpression.Effective.from(DateTime.of(FhirDateTime.fromString(effectiveDateTime),_effectiveDateTime), effectivePeriod)!!

  public companion object {
    /**
     * Each field comes from a safe-call chain, so a null accessor result leaves that field null.
     */
    public fun fromModel(`model`: ClinicalImpression.Effective): ClinicalImpressionEffectiveSurrogate = ClinicalImpressionEffectiveSurrogate(
      effectiveDateTime = model.asDateTime()?.value?.value?.toString(),
      _effectiveDateTime = model.asDateTime()?.value?.toElement(),
      effectivePeriod = model.asPeriod()?.value)
  }
}
