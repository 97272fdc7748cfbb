/*
 * Converts an immunization recommendation date criterion to and from a flat serializable form. In
 * that form the date is split into a string `value` and an `_value` Element. `toModel` and
 * `fromModel` are inverses: null lists on this side correspond to empty lists on the model side.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.ImmunizationRecommendation
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * `code` has no default, so it is the only field that must be supplied.
 */
@Serializable
data class ImmunizationRecommendationRecommendationDateCriterionSurrogate(
    var id: String? = null,

    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

    @Serializable(with = CodeableConceptSerializer::class)
    var code: CodeableConcept,

    var value: String? = null,
    var _value: Element? = null 
) {
    /**
     * `DateTime.of` rebuilds the date from the parsed string plus `_value`; the `!!` throws if it
     * returns null.
     */
    fun toModel(): ImmunizationRecommendation.Recommendation.DateCriterion {
        return ImmunizationRecommendation.Recommendation.DateCriterion(
                id = id,
                extension = extension ?: emptyList(),
                modifierExtension = modifierExtension ?: emptyList(),
                code = code,
                value= DateTime.of(FhirDateTime.fromString(value), _value)!!)
    } 

    companion object {
        /**
         * Empty lists become null, and `toModel` turns them back into empty lists on a round trip.
         */
        fun fromModel(model:  ImmunizationRecommendation.Recommendation.DateCriterion) = ImmunizationRecommendationRecommendationDateCriterionSurrogate(
            id = model.id,
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            code = model.code,
            value = model.value.value?.toString(),
            _value = model.value.toElement()
        )
    }
}
