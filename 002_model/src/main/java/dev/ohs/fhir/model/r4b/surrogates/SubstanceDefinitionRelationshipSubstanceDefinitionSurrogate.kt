/*
 * Flat serializable form of a relationship's choice-typed substance definition, holding its
 * Reference and CodeableConcept alternatives as separate nullable fields that convert to and from
 * the model value.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.SubstanceDefinition
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class SubstanceDefinitionRelationshipSubstanceDefinitionSurrogate(
    @Serializable(with = ReferenceSerializer::class)
    var substanceDefinitionReference: Reference? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var substanceDefinitionCodeableConcept: CodeableConcept? = null,
) {
    companion object {
        /**
         * Each field takes the value of the matching alternative, and stays null when that as-call
         * yields null.
         */
        fun fromModel(model: SubstanceDefinition.Relationship.SubstanceDefinition): SubstanceDefinitionRelationshipSubstanceDefinitionSurrogate {
            return SubstanceDefinitionRelationshipSubstanceDefinitionSurrogate(
                substanceDefinitionReference = model.asReference()?.value,
                substanceDefinitionCodeableConcept = model.asCodeableConcept()?.value,
            )
        }
    }

    /**
     * Both fields go to from, and its result is forced non-null, so a surrogate that from cannot
     * turn into a value throws NullPointerException here.
     */
    fun toModel(): SubstanceDefinition.Relationship.SubstanceDefinition {
        return SubstanceDefinition.Relationship.SubstanceDefinition.from(
            substanceDefinitionReference,
            substanceDefinitionCodeableConcept,
        )!!
    }
}
