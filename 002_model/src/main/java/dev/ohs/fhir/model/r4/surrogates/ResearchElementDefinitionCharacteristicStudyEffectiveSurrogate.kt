/*
 * Maps between the JSON form of a FHIR choice value, where the value sits under one of four
 * studyEffective keys, and the model's StudyEffective type. Decoding fills this surrogate and
 * toModel builds the model value; fromModel goes the other way. A dateTime is carried as a string
 * plus a companion Element under the underscore-prefixed key.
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
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys missing from the JSON decode without error.
 */
@Serializable
data class ResearchElementDefinitionCharacteristicStudyEffectiveSurrogate(
  @SerialName("studyEffectiveDateTime") var studyEffectiveDateTime: String? = null,
  @SerialName("_studyEffectiveDateTime") var _studyEffectiveDateTime: Element? = null,
  @SerialName("studyEffectivePeriod")
  @Serializable(with = PeriodSerializer::class)
  var studyEffectivePeriod: Period? = null,
  @SerialName("studyEffectiveDuration")
  @Serializable(with = DurationSerializer::class)
  var studyEffectiveDuration: Duration? = null,
  @SerialName("studyEffectiveTiming")
  @Serializable(with = TimingSerializer::class)
  var studyEffectiveTiming: Timing? = null,
) {
  /**
   * All four candidates go to from, and the dateTime is built even when its string is null; the !!
   * throws if from returns null.
   */
  fun toModel(): ResearchElementDefinition.Characteristic.StudyEffective =
    ResearchElementDefinition.Characteristic.StudyEffective.from(
      DateTime.of(
        FhirDateTime.fromString(studyEffectiveDateTime),
        _studyEffectiveDateTime,
      ),
      studyEffectivePeriod,
      studyEffectiveDuration,
      studyEffectiveTiming,
    )!!

  companion object {
    /**
     * Each ?. chain leaves a field null whenever its asX() call yields null.
     */
    fun fromModel(
      model: ResearchElementDefinition.Characteristic.StudyEffective
    ): ResearchElementDefinitionCharacteristicStudyEffectiveSurrogate =
      ResearchElementDefinitionCharacteristicStudyEffectiveSurrogate(
        studyEffectiveDateTime = model.asDateTime()?.value?.value?.toString(),
        _studyEffectiveDateTime = model.asDateTime()?.value?.toElement(),
        studyEffectivePeriod = model.asPeriod()?.value,
        studyEffectiveDuration = model.asDuration()?.value,
        studyEffectiveTiming = model.asTiming()?.value,
      )
  }
}
