/*
 * Converts the AllergyIntolerance onset choice (date-time, age, period, range or string) to and
 * from a flat serializable form with one nullable property per choice. Primitive choices split
 * into a raw value and an underscore-prefixed Element, matching FHIR JSON.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Age
import dev.ohs.fhir.model.r5.AllergyIntolerance
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Range
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AllergyIntoleranceOnsetSurrogate(
  @SerialName("onsetDateTime") var onsetDateTime: String? = null,
  @SerialName("_onsetDateTime") var _onsetDateTime: Element? = null,
  @SerialName("onsetAge") var onsetAge: Age? = null,
  @SerialName("onsetPeriod") var onsetPeriod: Period? = null,
  @SerialName("onsetRange") var onsetRange: Range? = null,
  @SerialName("onsetString") var onsetString: String? = null,
  @SerialName("_onsetString") var _onsetString: Element? = null,
) {

  /**
   * Each raw value is wrapped with its Element, and Onset.from picks the variant; the !! throws
   * NullPointerException if from returns null.
   */
  fun toModel(): AllergyIntolerance.Onset {
    return AllergyIntolerance.Onset.from(
      DateTime.of(FhirDateTime.fromString(onsetDateTime), _onsetDateTime),
      onsetAge,
      onsetPeriod,
      onsetRange,
      dev.ohs.fhir.model.r5.String.of(onsetString, _onsetString),
    )!!
  }

  companion object {
    /**
     * Each asX accessor yields null unless the model holds that variant, so only the matching
     * properties are filled and the rest stay null.
     */
    fun fromModel(model: AllergyIntolerance.Onset): AllergyIntoleranceOnsetSurrogate {
      return AllergyIntoleranceOnsetSurrogate(
        onsetDateTime = model.asDateTime()?.value?.value?.toString(),
        _onsetDateTime = model.asDateTime()?.value?.toElement(),
        onsetAge = model.asAge()?.value,
        onsetPeriod = model.asPeriod()?.value,
        onsetRange = model.asRange()?.value,
        onsetString = model.asString()?.value?.value,
        _onsetString = model.asString()?.value?.toElement(),
      )
    }
  }
}
