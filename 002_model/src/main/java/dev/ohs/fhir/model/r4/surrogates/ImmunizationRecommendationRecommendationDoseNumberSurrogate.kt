/*
 * Converts an immunization recommendation's dose number, which is either a positive integer or a
 * string, between its model form and a flat serializable form. Each alternative is stored as a
 * primitive value plus an Element field; toModel joins them back into the choice and fromModel
 * splits it.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ImmunizationRecommendation
import dev.ohs.fhir.model.r4.PositiveInt
import kotlinx.serialization.Serializable

@Serializable
data class ImmunizationRecommendationRecommendationDoseNumberSurrogate(
  var doseNumberPositiveInt: Int? = null,
  var _doseNumberPositiveInt: Element? = null,
  var doseNumberString: String? = null,
  var _doseNumberString: Element? = null,
) {
  /**
   * The !! throws NullPointerException if from returns null.
   */
  fun toModel(): ImmunizationRecommendation.Recommendation.DoseNumber =
    ImmunizationRecommendation.Recommendation.DoseNumber.from(
      PositiveInt.of(doseNumberPositiveInt, _doseNumberPositiveInt),
      dev.ohs.fhir.model.r4.String.of(doseNumberString, _doseNumberString),
    )!!

  companion object {
    fun fromModel(
      model: ImmunizationRecommendation.Recommendation.DoseNumber,
    ): ImmunizationRecommendationRecommendationDoseNumberSurrogate {
      // If an accessor returns null, both of its fields stay null.
      val pi = model.asPositiveInt()
      val s = model.asString()
      return ImmunizationRecommendationRecommendationDoseNumberSurrogate(
        pi?.value?.value,
        pi?.value?.toElement(),
        s?.value?.value,
        s?.value?.toElement(),
      )
    }
  }
}
