/*
 * Converts a TriggerDefinition.Timing choice to and from a flat serializable form with one
 * nullable field per variant; fromModel fills the fields and toModel rebuilds the choice.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Date
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDate
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Timing
import dev.ohs.fhir.model.r5.TriggerDefinition

import kotlinx.serialization.Serializable

/**
 * The date and dateTime variants each take two fields: the value as a string, and its Element
 * under the underscore-prefixed name, following FHIR JSON's split of primitives.
 */
@Serializable
internal data class TriggerDefinitionTimingSurrogate(
  var timingTiming: Timing? = null,
  var timingReference: Reference? = null,
  var timingDate: String? = null,
  var _timingDate: Element? = null,
  var timingDateTime: String? = null,
  var _timingDateTime: Element? = null,
) {
  companion object {
    /**
     * Any field whose as* accessor returns null stays null.
     */
    fun fromModel(model: TriggerDefinition.Timing) =
      TriggerDefinitionTimingSurrogate(
        timingTiming = model.asTiming()?.value,
        timingReference = model.asReference()?.value,
        timingDate =
          model
            .asDate()
            ?.value
            ?.value
            ?.toString(),
        _timingDate = model.asDate()?.value?.toElement(),
        timingDateTime =
          model
            .asDateTime()
            ?.value
            ?.value
            ?.toString(),
        _timingDateTime = model.asDateTime()?.value?.toElement(),
      )
  }

  /**
   * The !! makes this throw NullPointerException whenever from returns null for these fields.
   */
  fun toModel(): TriggerDefinition.Timing =
    TriggerDefinition.Timing.from(
      timingTiming,
      timingReference,
      Date.of(FhirDate.fromString(timingDate), _timingDate),
      DateTime.of(FhirDateTime.fromString(timingDateTime), _timingDateTime),
    )!!
}
