/*
 * Converts a Provenance.Occurred choice value to and from a flat serializable form with one
 * nullable field per alternative, storing the date-time as a string plus its _occurredDateTime
 * element. fromModel reads whichever alternative the model holds, and toModel rebuilds the choice
 * through Provenance.Occurred.from.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Provenance
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ProvenanceOccurredSurrogate(
  @Serializable(with = PeriodSerializer::class) var occurredPeriod: Period? = null,
  var occurredDateTime: String? = null,
  var _occurredDateTime: Element? = null,
) {

  public companion object {
    /**
     * Each as-call is followed by safe calls, so an alternative the model does not hold leaves its
     * fields null.
     */
    public fun fromModel(model: Provenance.Occurred): ProvenanceOccurredSurrogate =
      ProvenanceOccurredSurrogate(
        occurredPeriod = model.asPeriod()?.value,
        occurredDateTime = model.asDateTime()?.value?.value?.toString(),
        _occurredDateTime = model.asDateTime()?.value?.toElement(),
      )
  }

  /**
   * Both candidates go to Occurred.from, and the !! turns a null result into a
   * NullPointerException.
   */
  public fun toModel(): Provenance.Occurred =
    Provenance.Occurred.from(
      occurredPeriod,
      DateTime.of(FhirDateTime.fromString(occurredDateTime), _occurredDateTime),
    )!!
}
