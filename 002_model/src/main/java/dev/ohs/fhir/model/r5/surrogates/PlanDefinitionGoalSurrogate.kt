/*
 * Converts between PlanDefinition.Goal and a kotlinx-serializable mirror of it, field by field.
 * fromModel builds the surrogate from a goal, and toModel rebuilds a goal from it. The two steps
 * are inverses for list fields, which turn from empty to null and back. Scalar fields, including
 * the required description, pass through unchanged.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.PlanDefinition
import dev.ohs.fhir.model.r5.RelatedArtifact
import kotlinx.serialization.Serializable

/**
 * Serializable form of [PlanDefinition.Goal]; empty lists are stored as null.
 */
@Serializable
public data class PlanDefinitionGoalSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var category: CodeableConcept? = null,
    var description: CodeableConcept,
    var priority: CodeableConcept? = null,
    var start: CodeableConcept? = null,
    var addresses: List<CodeableConcept>? = null,
    var documentation: List<RelatedArtifact>? = null,
    var target: List<PlanDefinition.Goal.Target>? = null,
) {
    /**
     * Each list goes through orEmpty, so the rebuilt goal never holds a null list; for example,
     * addresses = null becomes an empty addresses list.
     */
    fun toModel(): PlanDefinition.Goal =
        PlanDefinition.Goal(
            id = id,
            extension = extension.orEmpty(),
            modifierExtension = modifierExtension.orEmpty(),
            category = category,
            description = description,
            priority = priority,
            start = start,
            addresses = addresses.orEmpty(),
            documentation = documentation.orEmpty(),
            target = target.orEmpty(),
        )

    /**
     * Holds fromModel so that it can be called on the class itself, without an instance.
     */
    companion object {
        // takeIf keeps a non-empty list as is and returns null for an empty one, so a goal with no
        // targets gets target = null.
        fun fromModel(model: PlanDefinition.Goal): PlanDefinitionGoalSurrogate =
            PlanDefinitionGoalSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                category = model.category,
                description = model.description,
                priority = model.priority,
                start = model.start,
                addresses = model.addresses.takeIf { it.isNotEmpty() },
                documentation = model.documentation.takeIf { it.isNotEmpty() },
                target = model.target.takeIf { it.isNotEmpty() },
            )
    }
}
