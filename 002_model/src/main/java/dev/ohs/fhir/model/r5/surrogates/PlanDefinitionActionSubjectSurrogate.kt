/*
 * Converts a plan definition action's subject choice to and from a flat serializable form with one
 * nullable field per alternative. The canonical alternative is split across two JSON keys: its
 * string value and its Element part under the underscore-prefixed name.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.PlanDefinition
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class PlanDefinitionActionSubjectSurrogate(
    @Serializable(with = CodeableConceptSerializer::class)
    @SerialName("subjectCodeableConcept")
    var subjectCodeableConcept: CodeableConcept? = null,

    @Serializable(with = ReferenceSerializer::class)
    @SerialName("subjectReference")
    var subjectReference: Reference? = null,

    @SerialName("subjectCanonical")
    var subjectCanonical: String? = null,

    @SerialName("_subjectCanonical")
    var _subjectCanonical: Element? = null,
) {
    public companion object {
        /**
         * Each as...() accessor that yields null leaves its field null; a canonical contributes
         * both its raw string and toElement() output.
         */
        public fun fromModel(model: PlanDefinition.Action.Subject): PlanDefinitionActionSubjectSurrogate {
            return PlanDefinitionActionSubjectSurrogate(
                subjectCodeableConcept = model.asCodeableConcept()?.value,
                subjectReference = model.asReference()?.value,
                subjectCanonical = model.asCanonical()?.value?.value,
                _subjectCanonical = model.asCanonical()?.value?.toElement(),
            )
        }
    }

    /**
     * Canonical.of rejoins the string and Element before Subject.from picks the alternative; if
     * from returns null, the !! throws NullPointerException.
     */
    public fun toModel(): PlanDefinition.Action.Subject {
        return PlanDefinition.Action.Subject.from(
            subjectCodeableConcept,
            subjectReference,
            Canonical.of(subjectCanonical, _subjectCanonical),
        )!!
    }
}
