/*
 * Converts the collected choice value between its JSON shape (a date-time string with a sibling
 * Element, or a Period) and the model type, via toModel and fromModel.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.BiologicallyDerivedProduct
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
data class BiologicallyDerivedProductCollectionCollectedSurrogate(
  var collectedDateTime: String? = null,
  var _collectedDateTime: Element? = null,
  @Serializable(with = PeriodSerializer::class)
  var collectedPeriod: Period? = null,
) {
  fun toModel(): BiologicallyDerivedProduct.Collection.Collected {
    // The !! throws a NullPointerException if from returns null for these inputs.
    return BiologicallyDerivedProduct.Collection.Collected.from(
      DateTime.of(FhirDateTime.fromString(collectedDateTime), _collectedDateTime),
      collectedPeriod,
    )!!
  }

  companion object {
    /**
     * Each field stays null when the matching accessor yields null.
     */
    fun fromModel(model: BiologicallyDerivedProduct.Collection.Collected) =
      BiologicallyDerivedProductCollectionCollectedSurrogate(
        collectedDateTime = model.asDateTime()?.value?.value?.toString(),
        _collectedDateTime = model.asDateTime()?.value?.toElement(),
        collectedPeriod = model.asPeriod()?.value,
      )
  }
}
