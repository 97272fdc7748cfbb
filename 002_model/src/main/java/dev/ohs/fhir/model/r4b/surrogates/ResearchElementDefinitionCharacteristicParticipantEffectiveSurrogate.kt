/*
 * Converts the participant-effective choice value between a flat serializable shape and the
 * model's choice type. The flat shape has one nullable field per alternative, plus a separate
 * Element that carries the dateTime alternative's extra data. toModel rebuilds the model value
 * from these fields, and fromModel fills them back from it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Duration
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.ResearchElementDefinition
import dev.ohs.fhir.model.r4b.Timing
import dev.ohs.fhir.model.r4b.serializers.DurationSerializer
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4b.serializers.TimingSerializer

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys missing from the input simply decode as null.
 */
@Serializable
public data class ResearchElementDefinitionCharacteristicParticipantEffectiveSurrogate(
  public var participantEffectiveDateTime: String? = null,
  public var _participantEffectiveDateTime: Element? = null,
  @Serializable(with = PeriodSerializer::class)
  public var participantEffectivePeriod: Period? = null,
  @Serializable(with = DurationSerializer::class)
  public var participantEffectiveDuration: Duration? = null,
  @Serializable(with = TimingSerializer::class)
  public var participantEffectiveTiming: Timing? = null,
) {
  /**
   * The dateTime string is parsed and joined with its companion Element before being passed to
   * from. The !! throws a NullPointerException whenever from returns null.
   */
  public fun toModel():
      ResearchElementDefinition.Characteristic.ParticipantEffective =
      ResearchElementDefinition.Characteristic.ParticipantEffective.from(
          DateTime.of(
              FhirDateTime.fromString(participantEffectiveDateTime),
              _participantEffectiveDateTime,
          ),
          participantEffectivePeriod,
          participantEffectiveDuration,
          participantEffectiveTiming,
          )!!

  public companion object {
    public
        /**
         * The dateTime value is split into its string form and its Element, matching the two
         * fields that toModel reads back.
         */
        fun fromModel(model:
        ResearchElementDefinition.Characteristic.ParticipantEffective):
        ResearchElementDefinitionCharacteristicParticipantEffectiveSurrogate =
        ResearchElementDefinitionCharacteristicParticipantEffectiveSurrogate(
            model.asDateTime()?.value?.value?.toString(),
            model.asDateTime()?.value?.toElement(),
            model.asPeriod()?.value,
            model.asDuration()?.value,
            model.asTiming()?.value)
  }
}
