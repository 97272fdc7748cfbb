/*
 * Converts a condition's abatement choice to and from a flat serializable record whose fields
 * follow the JSON keys. Each primitive variant is a value paired with an underscore-prefixed
 * Element, and each complex variant is one field with its own serializer. toModel rebuilds the
 * choice and fromModel flattens it.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Age
import dev.ohs.fhir.model.r4.Condition
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Range
import dev.ohs.fhir.model.r4.serializers.AgeSerializer
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4.serializers.RangeSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ConditionAbatementSurrogate(
  var abatementDateTime: String? = null,
  var _abatementDateTime: Element? = null,
  @Serializable(AgeSerializer::class) var abatementAge: Age? = null,
  @Serializable(PeriodSerializer::class) var abatementPeriod: Period? = null,
  @Serializable(RangeSerializer::class) var abatementRange: Range? = null,
  var abatementString: String? = null,
  var _abatementString: Element? = null,
) {
  /**
   * Every candidate goes to Condition.Abatement.from, and the !! throws if it returns null.
   */
  fun toModel(): Condition.Abatement =
    Condition.Abatement.from(
      DateTime.of(
        FhirDateTime.fromString(abatementDateTime),
        _abatementDateTime,
      ),
      abatementAge,
      abatementPeriod,
      abatementRange,
      dev.ohs.fhir.model.r4.String.of(abatementString, _abatementString)
    )!!

  companion object {
    fun fromModel(model: Condition.Abatement): ConditionAbatementSurrogate =
      with(model) {
        // Each as* accessor is chained with safe calls, so any accessor returning null leaves its
        // fields null. The date-time is stored as its string form and its extension via toElement.
        ConditionAbatementSurrogate(
          abatementDateTime = asDateTime()?.value?.value?.toString(),
          _abatementDateTime = asDateTime()?.value?.toElement(),
          abatementAge = asAge()?.value,
          abatementPeriod = asPeriod()?.value,
          abatementRange = asRange()?.value,
          abatementString = asString()?.value?.value,
          _abatementString = asString()?.value?.toElement(),
        )
      }
  }
}
