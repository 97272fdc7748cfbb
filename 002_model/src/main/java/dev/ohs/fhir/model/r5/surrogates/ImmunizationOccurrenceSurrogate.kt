/*
 * Maps the Immunization occurrence choice between a flat serializable form and the model type,
 * with each variant's value and its Element paired. toModel builds both candidates and lets
 * Occurrence.from choose between them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Immunization
import kotlinx.serialization.Serializable

@Serializable
internal data class ImmunizationOccurrenceSurrogate(
  var occurrenceDateTime: String? = null,
  var _occurrenceDateTime: Element? = null,
  var occurrenceString: String? = null,
  var _occurrenceString: Element? = null,
) {
  /**
   * The !! turns a null result from Occurrence.from into a NullPointerException.
   */
  fun toModel(): Immunization.Occurrence =
    Immunization.Occurrence.from(
      DateTime.of(FhirDateTime.fromString(occurrenceDateTime), _occurrenceDateTime),
      dev.ohs.fhir.model.r5.String.of(occurrenceString, _occurrenceString),
    )!!

  companion object {
    /**
     * When an accessor returns null, its field pair stays null through the safe calls.
     */
    fun fromModel(model: Immunization.Occurrence): ImmunizationOccurrenceSurrogate =
      ImmunizationOccurrenceSurrogate(
        model.asDateTime()?.value?.value?.toString(),
        model.asDateTime()?.value?.toElement(),
        model.asString()?.value?.value,
        model.asString()?.value?.toElement(),
      )
  }
}
