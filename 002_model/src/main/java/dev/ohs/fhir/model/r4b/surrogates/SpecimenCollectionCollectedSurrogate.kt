/*
 * Converts a specimen collection's collected choice between its serialized shape (a date-time
 * string plus its Element sibling, or a Period) and the model type. toModel rebuilds the choice;
 * fromModel splits it back out through asDateTime and asPeriod.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Specimen
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class SpecimenCollectionCollectedSurrogate(
  public var collectedDateTime: String? = null,
  public var _collectedDateTime: Element? = null,
  @Serializable(with = PeriodSerializer::class) public var collectedPeriod: Period? = null,
) {
  public fun toModel(): Specimen.Collection.Collected {
    // The date-time text and its Element are merged into one DateTime value. The !! throws if from
    // returns null.
    return Specimen.Collection.Collected.from(
      dateTimeValue = DateTime.of(FhirDateTime.fromString(collectedDateTime), _collectedDateTime),
      periodValue = collectedPeriod,
    )!!
  }

  public companion object {
    public fun fromModel(model: Specimen.Collection.Collected): SpecimenCollectionCollectedSurrogate {
      return SpecimenCollectionCollectedSurrogate(
        collectedDateTime = model.asDateTime()?.value?.value?.toString(),
        _collectedDateTime = model.asDateTime()?.value?.toElement(),
        collectedPeriod = model.asPeriod()?.value,
      )
    }
  }
}
