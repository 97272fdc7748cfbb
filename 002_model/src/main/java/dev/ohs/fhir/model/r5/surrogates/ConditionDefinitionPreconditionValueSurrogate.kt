/*
 * Converts a condition definition precondition's value to and from a flat serializable form with
 * one nullable field per allowed type, CodeableConcept or Quantity, each encoded by its own
 * serializer. fromModel fills the fields from the model, and toModel rebuilds the model from them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.ConditionDefinition
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer

import kotlinx.serialization.Serializable

@Serializable
internal data class ConditionDefinitionPreconditionValueSurrogate(

    @Serializable(with = CodeableConceptSerializer::class)
    var valueCodeableConcept: CodeableConcept? = null,

    @Serializable(with = QuantitySerializer::class)
    var valueQuantity: Quantity? = null
) {
    companion object {
        /**
         * A field stays null whenever its accessor returns null.
         */
        fun fromModel(model: ConditionDefinition.Precondition.Value): ConditionDefinitionPreconditionValueSurrogate =
            ConditionDefinitionPreconditionValueSurrogate(
                valueCodeableConcept = model.asCodeableConcept()?.value,
                valueQuantity = model.asQuantity()?.value
            )
    }
    /**
     * If from returns null for the decoded fields, the !! throws a NullPointerException instead of
     * returning a null model.
     */
    fun toModel(): ConditionDefinition.Precondition.Value =
        ConditionDefinition.Precondition.Value.from(
            codeableConceptValue = valueCodeableConcept,
            quantityValue = valueQuantity
        )!!
}
