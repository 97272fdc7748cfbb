/*
 * Converts a manipulation time (a date-time or a period) to and from a flat serializable form,
 * splitting a date-time into its string value and the element data kept in the underscore field.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.BiologicallyDerivedProduct
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Period
import kotlinx.serialization.Serializable

@Serializable
data class BiologicallyDerivedProductManipulationTimeSurrogate(
  var timeDateTime: String? = null,
  var _timeDateTime: Element? = null,
  var timePeriod: Period? = null,
) {
  companion object {
    /**
     * Only the fields for the choice the model holds get values; the rest stay null.
     */
    fun fromModel(model: BiologicallyDerivedProduct.Manipulation.Time) =
      BiologicallyDerivedProductManipulationTimeSurrogate(
        timeDateTime = model.asDateTime()?.value?.value?.toString(),
        _timeDateTime = model.asDateTime()?.value?.toElement(),
        timePeriod = model.asPeriod()?.value,
      )
  }

  /**
   * Passes both candidates to from(); the !! throws if it yields null.
   */
  fun toModel(): BiologicallyDerivedProduct.Manipulation.Time =
    BiologicallyDerivedProduct.Manipulation.Time.from(
      DateTime.of(FhirDateTime.fromString(timeDateTime), _timeDateTime),
      timePeriod,
    )!!
}
