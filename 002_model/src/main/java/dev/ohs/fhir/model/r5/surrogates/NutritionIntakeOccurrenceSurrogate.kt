/*
 * Converts a NutritionIntake occurrence choice to and from a flat serializable shape with one
 * field per alternative, where the date-time is split into a string value and an Element part.
 * toModel rebuilds the choice from those fields, and fromModel fills them from whichever accessor
 * returns a value.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.NutritionIntake
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class NutritionIntakeOccurrenceSurrogate(
  var occurrenceDateTime: String? = null,
  var _occurrenceDateTime: Element? = null,
  @Serializable(with = PeriodSerializer::class) var occurrencePeriod: Period? = null
) {
  /**
   * The !! turns a null result from from into a NullPointerException.
   */
  fun toModel(): NutritionIntake.Occurrence =
    NutritionIntake.Occurrence.from(
      DateTime.of(FhirDateTime.fromString(occurrenceDateTime), _occurrenceDateTime),
      occurrencePeriod,
    )!!

  companion object {
    fun fromModel(model: NutritionIntake.Occurrence): NutritionIntakeOccurrenceSurrogate =
      NutritionIntakeOccurrenceSurrogate(
        model.asDateTime()?.value?.value?.toString(),
        model.asDateTime()?.value?.toElement(),
        model.asPeriod()?.value,
      )
  }
}
