/*
 * Converts a Practitioner.Deceased choice value to and from a flat serializable form: a boolean or
 * a date-time string, each paired with an Element in its underscore field.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Practitioner
import kotlinx.serialization.Serializable

@Serializable
data class PractitionerDeceasedSurrogate(
  var deceasedBoolean: Boolean? = null,
  var _deceasedBoolean: Element? = null,
  var deceasedDateTime: String? = null,
  var _deceasedDateTime: Element? = null,
) {

  /**
   * Both candidate values are passed to from, which picks the variant; the non-null assertion
   * throws if from returns null.
   */
  fun toModel(): Practitioner.Deceased =
    Practitioner.Deceased.from(
      booleanValue = dev.ohs.fhir.model.r5.Boolean.of(deceasedBoolean, _deceasedBoolean),
      dateTimeValue = DateTime.of(
        FhirDateTime.fromString(deceasedDateTime), _deceasedDateTime
      )
    )!!


  companion object {
    /**
     * Fields for the variant the model does not hold stay null, and the date-time is stored as its
     * string form.
     */
    fun fromModel(model: Practitioner.Deceased): PractitionerDeceasedSurrogate =
      PractitionerDeceasedSurrogate(
        deceasedBoolean = model.asBoolean()?.value?.value,
        _deceasedBoolean = model.asBoolean()?.value?.toElement(),
        deceasedDateTime = model.asDateTime()?.value?.value?.toString(),
        _deceasedDateTime = model.asDateTime()?.value?.toElement()
      )
  }
}
