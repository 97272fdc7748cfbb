/*
 * Converts the JSON form of a collected value to and from the model's Collected type. The JSON
 * form is either a date-time string with its underscore-prefixed sibling Element, or a Period.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.BiologicallyDerivedProduct
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
data class BiologicallyDerivedProductCollectionCollectedSurrogate(
  var collectedDateTime: String? = null,
  var _collectedDateTime: Element? = null,

  @Serializable(with = PeriodSerializer::class)
  var collectedPeriod: Period? = null
) {
  fun toModel(): BiologicallyDerivedProduct.Collection.Collected {
    // The date-time string and its Element are joined into one DateTime before from chooses the
    // value. The !! turns a null result from from into a NullPointerException.
    return BiologicallyDerivedProduct.Collection.Collected.from(
      dateTimeValue =
        DateTime.of(FhirDateTime.fromString(collectedDateTime), _collectedDateTime),
      periodValue = collectedPeriod
    )!!
  }

  companion object {
    fun fromModel(
      model: BiologicallyDerivedProduct.Collection.Collected
    ): BiologicallyDerivedProductCollectionCollectedSurrogate {
      // Only the branch that asDateTime or asPeriod returns non-null fills its fields; the other
      // fields stay null.
      return BiologicallyDerivedProductCollectionCollectedSurrogate(
        collectedDateTime = model.asDateTime()?.value?.value?.toString(),
        _collectedDateTime = model.asDateTime()?.value?.toElement(),
        collectedPeriod = model.asPeriod()?.value
      )
    }
  }
}
