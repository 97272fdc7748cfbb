/*
 * Converts a MedicationAdministration effective choice to and from a flat serializable form. A
 * date-time is split into its text, effectiveDateTime, and its element, _effectiveDateTime, while
 * a period is kept whole. fromModel fills these fields and toModel rebuilds the choice from them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.MedicationAdministration
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer

import kotlinx.serialization.Serializable

@Serializable
internal data class MedicationAdministrationEffectiveSurrogate(
  var effectiveDateTime: String? = null,
  var _effectiveDateTime: Element? = null,
  @Serializable(with = PeriodSerializer::class) var effectivePeriod: Period? = null,
) {
  companion object {
    fun fromModel(model: MedicationAdministration.Effective) =
      MedicationAdministrationEffectiveSurrogate(
        effectiveDateTime = model.asDateTime()?.value?.value?.toString(),
        _effectiveDateTime = model.asDateTime()?.value?.toElement(),
        effectivePeriod = model.asPeriod()?.value,
      )
  }

  /**
   * The text and its element are joined back into one DateTime, so the element data is carried
   * along with the value.
   */
  fun toModel(): MedicationAdministration.Effective =
    MedicationAdministration.Effective.from(
      dateTimeValue = DateTime.of(value = FhirDateTime.fromString(effectiveDateTime), element = _effectiveDateTime),
      periodValue = effectivePeriod,
    )!!
}
