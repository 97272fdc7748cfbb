/*
 * Converts an immunization recommendation's date criterion between a serializable shape and the
 * model type. The serializable shape keeps the date as a string beside a separate `_value`
 * element, while the model holds one combined DateTime; toModel and fromModel run the two
 * directions.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.ImmunizationRecommendation
import kotlinx.serialization.Serializable

@Serializable
data class ImmunizationRecommendationRecommendationDateCriterionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var code: CodeableConcept,
  var value: String? = null,
  var _value: Element? = null,
) {
  /**
   * Missing extension lists become empty lists, and the date string and its `_value` element are
   * merged through DateTime.of; the non-null assertion throws if that call returns null.
   */
  fun toModel(): ImmunizationRecommendation.Recommendation.DateCriterion {
    return ImmunizationRecommendation.Recommendation.DateCriterion(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      code = code,
      value = DateTime.of(FhirDateTime.fromString(value), _value)!!,
    )
  }

  companion object {
    /**
     * Mirrors toModel: empty extension lists are stored as null, and the DateTime is split back
     * into its string text and its element part.
     */
    fun fromModel(
      model: ImmunizationRecommendation.Recommendation.DateCriterion,
    ): ImmunizationRecommendationRecommendationDateCriterionSurrogate {
      return ImmunizationRecommendationRecommendationDateCriterionSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        code = model.code,
        value = model.value.value?.toString(),
        _value = model.value.toElement(),
      )
    }
  }
}
