/*
 * Converts the Observation.Effective choice type to and from a flat serializable form with one
 * nullable field per variant. Date-time and instant values each take two fields: a string value
 * and an underscore-prefixed Element that travels beside it. fromModel fills the surrogate from
 * the model, and toModel rebuilds the model from it.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Observation
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Timing
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.TimingSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ObservationEffectiveSurrogate(
    var effectiveDateTime: String? = null,
    var _effectiveDateTime: Element? = null,
    @Serializable(with = PeriodSerializer::class) var effectivePeriod: Period? = null,
    @Serializable(with = TimingSerializer::class) var effectiveTiming: Timing? = null,
    var effectiveInstant: String? = null,
    var _effectiveInstant: Element? = null,
) {
    /**
     * All four candidates go to Observation.Effective.from. The non-null assertion throws if from
     * returns null for the surrogate's field combination.
     */
    fun toModel(): Observation.Effective {
      return Observation.Effective.from(
          dev.ohs.fhir.model.r5.DateTime.of(
              FhirDateTime.fromString(effectiveDateTime),
              _effectiveDateTime,
          ),
          effectivePeriod,
          effectiveTiming,
          dev.ohs.fhir.model.r5.Instant.of(
              FhirDateTime.fromString(effectiveInstant),
              _effectiveInstant,
          ),
      )!!
    }

    companion object {
        /**
         * Each asX() call yields a value only for the variant the model holds, so only that
         * variant's fields are set. For date-time and instant, the value becomes a string, and its
         * toElement() result fills the paired underscore field.
         */
        fun fromModel(model: Observation.Effective): ObservationEffectiveSurrogate {
            return ObservationEffectiveSurrogate(
                effectiveDateTime = model.asDateTime()?.value?.value?.toString(),
                _effectiveDateTime = model.asDateTime()?.value?.toElement(),
                effectivePeriod = model.asPeriod()?.value,
                effectiveTiming = model.asTiming()?.value,
                effectiveInstant = model.asInstant()?.value?.value?.toString(),
                _effectiveInstant = model.asInstant()?.value?.toElement(),
            )
        }
    }
}
