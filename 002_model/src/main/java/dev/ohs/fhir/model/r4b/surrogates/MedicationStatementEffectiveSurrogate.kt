/*
 * Converts a MedicationStatement effective value between the model type and a flat serializable
 * form that holds either a date-time string with its Element data or a Period.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.MedicationStatement
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class MedicationStatementEffectiveSurrogate(
  public var effectiveDateTime: String? = null,
  public var _effectiveDateTime: Element? = null,
  @Serializable(with = PeriodSerializer::class) public var effectivePeriod: Period? = null,
) {
  /**
   * Wraps the string and its Element into one DateTime and hands both choices to from; the !!
   * throws if from returns null.
   */
  public fun toModel(): MedicationStatement.Effective =
    MedicationStatement.Effective.from(
      DateTime.of(FhirDateTime.fromString(effectiveDateTime), _effectiveDateTime),
      effectivePeriod,
    )!!

  public companion object {
    /**
     * Any field whose accessor returns null stays null in the surrogate.
     */
    public fun fromModel(model: MedicationStatement.Effective): MedicationStatementEffectiveSurrogate =
      MedicationStatementEffectiveSurrogate(
        model.asDateTime()?.value?.value?.toString(),
        model.asDateTime()?.value?.toElement(),
        model.asPeriod()?.value,
      )
  }
}
