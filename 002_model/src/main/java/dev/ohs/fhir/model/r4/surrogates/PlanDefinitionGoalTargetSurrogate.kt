/*
 * Converts a PlanDefinition goal target to and from a flat serializable form. The file-level
 * serializer list lets the CodeableConcept, Duration, Extension and target detail fields be
 * encoded by kotlinx.serialization. toModel builds the model from decoded data, and fromModel
 * builds the surrogate for encoding.
 */
@file:UseSerializers(
    CodeableConceptSerializer::class,
    DurationSerializer::class,
    ExtensionSerializer::class,
    PlanDefinitionGoalTargetDetailSerializer::class,
)

package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Duration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.PlanDefinition
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.DurationSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.PlanDefinitionGoalTargetDetailSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

/**
 * Every field is nullable with a null default, so decoding tolerates missing keys.
 */
@Serializable
public data class PlanDefinitionGoalTargetSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var measure: CodeableConcept? = null,
    var detail: PlanDefinition.Goal.Target.Detail? = null,
    var due: Duration? = null,
) {
    /**
     * Null extension lists become empty lists, because the model takes non-null lists.
     */
    public fun toModel(): PlanDefinition.Goal.Target =
        PlanDefinition.Goal.Target(
            id = id,
            extension = extension.orEmpty(),
            modifierExtension = modifierExtension.orEmpty(),
            measure = measure,
            detail = detail,
            due = due,
        )

    public companion object {
        // Empty lists become null, so empty and missing lists end up the same. For example, an
        // empty extension list becomes null here, and toModel turns it back into an empty list.
        public fun fromModel(model: PlanDefinition.Goal.Target): PlanDefinitionGoalTargetSurrogate =
            PlanDefinitionGoalTargetSurrogate(
                id = model.id,
                extension = model.extension.takeIf(List<Extension>::isNotEmpty),
                modifierExtension = model.modifierExtension.takeIf(List<Extension>::isNotEmpty),
                measure = model.measure,
                detail = model.detail,
                due = model.due,
            )
    }
}
