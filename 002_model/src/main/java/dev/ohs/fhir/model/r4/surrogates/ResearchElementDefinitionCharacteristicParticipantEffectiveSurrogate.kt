/*
 * Converts a ResearchElementDefinition characteristic's participant-effective choice value to and
 * from a flat serializable shape with one nullable property per variant. toModel passes every
 * property to ParticipantEffective.from to rebuild the model value. fromModel fills each property
 * from the matching asX() accessor. The date-time variant is split into a string value and a
 * separate Element.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Duration
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.ResearchElementDefinition
import dev.ohs.fhir.model.r4.Timing
import dev.ohs.fhir.model.r4.serializers.DurationSerializer
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4.serializers.TimingSerializer

import kotlinx.serialization.Serializable

@Serializable
internal data class ResearchElementDefinitionCharacteristicParticipantEffectiveSurrogate(
  var participantEffectiveDateTime: String? = null,
  var _participantEffectiveDateTime: Element? = null,
  @Serializable(PeriodSerializer::class)
  var participantEffectivePeriod: Period? = null,
  @Serializable(DurationSerializer::class)
  var participantEffectiveDuration: Duration? = null,
  @Serializable(TimingSerializer::class)
  var participantEffectiveTiming: Timing? = null,
) {
  /**
   * The date-time string and its Element are joined into one DateTime before being passed to from.
   * The !! turns a null result from from into a NullPointerException.
   */
  fun toModel(): ResearchElementDefinition.Characteristic.ParticipantEffective =
    ResearchElementDefinition.Characteristic.ParticipantEffective.from(
      DateTime.of(
        FhirDateTime.fromString(participantEffectiveDateTime),
        _participantEffectiveDateTime,
      ),
      participantEffectivePeriod,
      participantEffectiveDuration,
      participantEffectiveTiming,
    )!!

  companion object {
    /**
     * A property stays null whenever its asX() accessor, or the value it wraps, is null.
     */
    fun fromModel(
      model: ResearchElementDefinition.Characteristic.ParticipantEffective,
    ): ResearchElementDefinitionCharacteristicParticipantEffectiveSurrogate =
      ResearchElementDefinitionCharacteristicParticipantEffectiveSurrogate(
        participantEffectiveDateTime = model.asDateTime()?.value?.value?.toString(),
        _participantEffectiveDateTime = model.asDateTime()?.value?.toElement(),
        participantEffectivePeriod = model.asPeriod()?.value,
        participantEffectiveDuration = model.asDuration()?.value,
        participantEffectiveTiming = model.asTiming()?.value,
      )
  }
}
