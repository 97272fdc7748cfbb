/*
 * Converts a trigger definition's choice-typed timing to and from a flat serializable form that
 * has one nullable field per alternative. Date and dateTime each keep their text in one field and
 * their element data in a matching underscore-prefixed Element field. toModel rebuilds the choice
 * from whichever fields are set, and fromModel fills only the fields for the model's variant.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Date
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FhirDate
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Timing
import dev.ohs.fhir.model.r4.TriggerDefinition
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4.serializers.TimingSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TriggerDefinitionTimingSurrogate(
  @Serializable(with = TimingSerializer::class) var timingTiming: Timing? = null,
  @Serializable(with = ReferenceSerializer::class) var timingReference: Reference? = null,
  var timingDate: String? = null,
  var _timingDate: Element? = null,
  var timingDateTime: String? = null,
  var _timingDateTime: Element? = null,
) {
  /**
   * Each date text is parsed before being paired with its Element. The !! turns a null result from
   * from into a NullPointerException.
   */
  fun toModel(): TriggerDefinition.Timing =
    TriggerDefinition.Timing.from(
      timingTiming,
      timingReference,
      Date.of(FhirDate.fromString(timingDate), _timingDate),
      DateTime.of(FhirDateTime.fromString(timingDateTime), _timingDateTime),
    )!!

  companion object {
    /**
     * Each as-call yields null unless the model holds that variant, so every other field stays
     * null. Date values are written back as text through toString.
     */
    fun fromModel(model: TriggerDefinition.Timing): TriggerDefinitionTimingSurrogate {
      val timingTiming = model.asTiming()?.value
      val timingReference = model.asReference()?.value
      val timingDate = model.asDate()
      val timingDateTime = model.asDateTime()
      return TriggerDefinitionTimingSurrogate(
        timingTiming = timingTiming,
        timingReference = timingReference,
        timingDate = timingDate?.value?.value?.toString(),
        _timingDate = timingDate?.value?.toElement(),
        timingDateTime = timingDateTime?.value?.value?.toString(),
        _timingDateTime = timingDateTime?.value?.toElement(),
      )
    }
  }
}
