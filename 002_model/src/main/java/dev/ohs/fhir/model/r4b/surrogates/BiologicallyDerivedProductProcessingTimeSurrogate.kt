/*
 * Converts a processing time between its serialized form and the model: a date-time string with
 * its separate element, or a period. toModel turns a decoded surrogate into the model, and
 * fromModel builds a surrogate for encoding.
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
internal data class BiologicallyDerivedProductProcessingTimeSurrogate(
  var timeDateTime: String? = null,
  var _timeDateTime: Element? = null,
  @Serializable(PeriodSerializer::class) var timePeriod: Period? = null,
) {
  /**
   * Both candidates go to Time.from, and !! throws a NullPointerException if it returns null.
   */
  fun toModel(): BiologicallyDerivedProduct.Processing.Time =
    BiologicallyDerivedProduct.Processing.Time.from(
      DateTime.of(
        FhirDateTime.fromString(timeDateTime),
        _timeDateTime,
      ),
      timePeriod,
    )!!

  companion object {
    fun fromModel(
      model: BiologicallyDerivedProduct.Processing.Time,
    ): BiologicallyDerivedProductProcessingTimeSurrogate =
      with(model) {
        // A field stays null whenever its asDateTime or asPeriod accessor yields null.
        BiologicallyDerivedProductProcessingTimeSurrogate(
          timeDateTime = asDateTime()?.value?.value?.toString(),
          _timeDateTime = asDateTime()?.value?.toElement(),
          timePeriod = asPeriod()?.value,
        )
      }
  }
}
