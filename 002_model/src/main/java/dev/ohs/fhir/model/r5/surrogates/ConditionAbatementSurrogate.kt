/*
 * Converts a condition's abatement choice value to and from a flat serializable form, with one
 * nullable property per alternative. The underscore-prefixed Element properties sit beside the
 * date-time and string alternatives. The Age, Period and Range properties use their own
 * serializers.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Age
import dev.ohs.fhir.model.r5.Condition
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.serializers.AgeSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.RangeSerializer
import kotlinx.serialization.Serializable

/** Surrogate for [Condition.Abatement] */
@Serializable
data class ConditionAbatementSurrogate(
    var abatementDateTime: String? = null,
    var _abatementDateTime: Element? = null,
    @Serializable(with = AgeSerializer::class) var abatementAge: Age? = null,
    @Serializable(with = PeriodSerializer::class) var abatementPeriod: Period? = null,
    @Serializable(with = RangeSerializer::class) var abatementRange: Range? = null,
    var abatementString: String? = null,
    var _abatementString: Element? = null,
) {
  companion object {
    /**
     * Fills every property through the model's matching as-accessor. A date-time is split into its
     * toString text and a toElement Element, and a string into its raw value and a toElement
     * Element.
     */
    fun fromModel(model: Condition.Abatement): ConditionAbatementSurrogate {
      return with(model) {
        ConditionAbatementSurrogate(
            abatementDateTime = asDateTime()?.value?.value?.toString(),
            _abatementDateTime = asDateTime()?.value?.toElement(),
            abatementAge = asAge()?.value,
            abatementPeriod = asPeriod()?.value,
            abatementRange = asRange()?.value,
            abatementString = asString()?.value?.value,
            _abatementString = asString()?.value?.toElement(),
        )
      }
    }
  }

  /**
   * Wraps the text and Element pairs back into DateTime and String, then passes all five
   * alternatives to Condition.Abatement.from. The !! throws NullPointerException if from returns
   * null.
   */
  fun toModel(): Condition.Abatement =
      Condition.Abatement.from(
          DateTime.of(
              FhirDateTime.fromString(abatementDateTime),
              _abatementDateTime,
          ),
          abatementAge,
          abatementPeriod,
          abatementRange,
          dev.ohs.fhir.model.r5.String.of(
              abatementString,
              _abatementString,
          ),
      )!!
}
