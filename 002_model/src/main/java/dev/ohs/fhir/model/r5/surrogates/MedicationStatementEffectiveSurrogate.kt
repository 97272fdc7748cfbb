/*
 * Converts the MedicationStatement effective choice to and from a flat form that
 * kotlinx.serialization can encode, with one nullable field per choice type. The date-time's text
 * and its element data sit in separate effectiveDateTime and _effectiveDateTime fields.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.MedicationStatement
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Timing
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.TimingSerializer
import kotlinx.serialization.Serializable

@Serializable
data class MedicationStatementEffectiveSurrogate(
  var effectiveDateTime: String? = null,
  var _effectiveDateTime: Element? = null,
  @Serializable(with = PeriodSerializer::class) var effectivePeriod: Period? = null,
  @Serializable(with = TimingSerializer::class) var effectiveTiming: Timing? = null,
) {
  /**
   * The !! turns a null result from Effective.from into a NullPointerException, so decoding fails
   * instead of yielding no value.
   */
  public fun toModel(): MedicationStatement.Effective =
    MedicationStatement.Effective.from(
      DateTime.of(FhirDateTime.fromString(effectiveDateTime), _effectiveDateTime),
      effectivePeriod,
      effectiveTiming,
    )!!

  public companion object {
    /**
     * Any field whose asX() call yields null stays null, so only the fields for the model's
     * variant are filled.
     */
    public fun fromModel(model: MedicationStatement.Effective):
        MedicationStatementEffectiveSurrogate = MedicationStatementEffectiveSurrogate(
        effectiveDateTime = model.asDateTime()?.value?.value?.toString(),
        _effectiveDateTime = model.asDateTime()?.value?.toElement(),
        effectivePeriod = model.asPeriod()?.value,
        effectiveTiming = model.asTiming()?.value,
    )
  }
}
