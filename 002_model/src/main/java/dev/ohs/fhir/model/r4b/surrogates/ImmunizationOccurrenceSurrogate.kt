/*
 * Converts the Immunization occurrence choice between a flat serialized form and the model's
 * Occurrence; each alternative is stored as a value field plus an underscore-prefixed Element.
 * toModel builds both alternatives and passes them to Occurrence.from, while fromModel fills
 * fields for the alternative the model reports.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Immunization
import kotlinx.serialization.Serializable

@Serializable
internal data class ImmunizationOccurrenceSurrogate(
  var occurrenceDateTime: String? = null,
  var _occurrenceDateTime: Element? = null,
  var occurrenceString: String? = null,
  var _occurrenceString: Element? = null,
) {
  fun toModel(): Immunization.Occurrence {
    // A null result from Occurrence.from throws here because of the !! assertion.
    return Immunization.Occurrence.from(
      DateTime.of(FhirDateTime.fromString(occurrenceDateTime), _occurrenceDateTime),
      dev.ohs.fhir.model.r4b.String.of(occurrenceString, _occurrenceString),
    )!!
  }

  companion object {
    fun fromModel(model: Immunization.Occurrence): ImmunizationOccurrenceSurrogate {
      // Safe calls leave every field of the non-matching alternative null.
      return ImmunizationOccurrenceSurrogate(
        occurrenceDateTime = model.asDateTime()?.value?.value?.toString(),
        _occurrenceDateTime = model.asDateTime()?.value?.toElement(),
        occurrenceString = model.asString()?.value?.value,
        _occurrenceString = model.asString()?.value?.toElement(),
      )
    }
  }
}
