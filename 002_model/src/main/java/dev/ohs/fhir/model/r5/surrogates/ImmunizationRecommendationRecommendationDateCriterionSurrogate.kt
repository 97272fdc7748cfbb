/*
 * Converts an immunization recommendation date criterion to and from a flat serializable form in
 * which the date is held as a string in value and its id and extensions are kept apart in _value.
 * The model class is reached only through toModel and fromModel, which undo each other's list and
 * date handling.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.ImmunizationRecommendation
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ImmunizationRecommendationRecommendationDateCriterionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept,
  var `value`: String? = null,
  var _value: Element? = null,
) {
  /**
   * Null extension lists become empty lists. The date is parsed from its string and merged with
   * _value, and the !! throws if DateTime.of returns null.
   */
  public fun toModel(): ImmunizationRecommendation.Recommendation.DateCriterion =
    dev.ohs.fhir.model.r5.ImmunizationRecommendation.Recommendation.DateCriterion(
      id = this.id,
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      code = this.code,
      `value` = DateTime.of(FhirDateTime.fromString(this.`value`), this._value)!!,
    )

  public companion object {
    // Empty extension lists become null, the reverse of orEmpty in toModel. The date is split into
    // its toString text and its toElement part.
    public fun fromModel(model: ImmunizationRecommendation.Recommendation.DateCriterion):
        ImmunizationRecommendationRecommendationDateCriterionSurrogate =
      dev.ohs.fhir.model.r5.surrogates.ImmunizationRecommendationRecommendationDateCriterionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        code = model.code,
        `value` = model.`value`.`value`?.toString(),
        _value = model.`value`.toElement(),
      )
  }
}
