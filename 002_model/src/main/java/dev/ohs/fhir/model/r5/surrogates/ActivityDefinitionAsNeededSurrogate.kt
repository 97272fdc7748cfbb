/*
 * Maps the ActivityDefinition.AsNeeded choice to one serializable field per alternative, and
 * builds the choice back from those fields.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ActivityDefinition
import dev.ohs.fhir.model.r5.Boolean as R5Boolean
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import kotlinx.serialization.Serializable

@Serializable
internal data class ActivityDefinitionAsNeededSurrogate(
    var asNeededBoolean: Boolean? = null,
    var _asNeededBoolean: Element? = null,
    var asNeededCodeableConcept: CodeableConcept? = null,
) {
    /**
     * The !! throws NullPointerException whenever AsNeeded.from returns null.
     */
    fun toModel() =
        ActivityDefinition.AsNeeded.from(
            R5Boolean.of(asNeededBoolean, _asNeededBoolean),
            asNeededCodeableConcept,
        )!!

    companion object {
        /**
         * For a CodeableConcept choice, asBoolean() is null, so both boolean fields stay null.
         */
        fun fromModel(model: ActivityDefinition.AsNeeded) =
            ActivityDefinitionAsNeededSurrogate(
                asNeededBoolean = model.asBoolean()?.value?.value,
                _asNeededBoolean = model.asBoolean()?.value?.toElement(),
                asNeededCodeableConcept = model.asCodeableConcept()?.value,
            )
    }
}
