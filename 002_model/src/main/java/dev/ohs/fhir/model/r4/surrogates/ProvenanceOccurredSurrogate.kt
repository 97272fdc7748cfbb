/*
 * Converts a Provenance.Occurred choice value to and from a flat serializable form with one field
 * per variant, where the date-time is carried as text plus an underscore-prefixed Element.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Provenance
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ProvenanceOccurredSurrogate(
  @Serializable(with = PeriodSerializer::class) var occurredPeriod: Period? = null,
  var occurredDateTime: String? = null,
  var _occurredDateTime: Element? = null,
) {
  /**
   * Passes both variants to Provenance.Occurred.from, and the !! throws if that call returns null.
   */
  fun toModel(): Provenance.Occurred =
    Provenance.Occurred.from(
      occurredPeriod,
      DateTime.of(FhirDateTime.fromString(occurredDateTime), _occurredDateTime),
    )!!

  companion object {
    /**
     * Each field is read through safe calls, so any variant the model does not return stays null.
     */
    fun fromModel(model: Provenance.Occurred): ProvenanceOccurredSurrogate =
      ProvenanceOccurredSurrogate(
        occurredPeriod = model.asPeriod()?.value,
        occurredDateTime = model.asDateTime()?.value?.value?.toString(),
        _occurredDateTime = model.asDateTime()?.value?.toElement()
      )
  }
}
