/*
 * Converts between the serializable, all-nullable form of a condition stage and the
 * Condition.Stage model, turning null lists into empty ones and back.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Condition
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so input that omits a key still decodes.
 */
@Serializable
internal data class ConditionStageSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var summary: CodeableConcept? = null,
    var assessment: List<Reference>? = null,
    var type: CodeableConcept? = null,
) {
    /**
     * Null lists become empty lists, and the other fields pass through unchanged.
     */
    fun toModel(): Condition.Stage {
        return Condition.Stage(
            id = id,
            extension = extension.orEmpty(),
            modifierExtension = modifierExtension.orEmpty(),
            summary = summary,
            assessment = assessment.orEmpty(),
            type = type,
        )
    }

    companion object {
        /**
         * Empty lists become null. Null and empty are not told apart, so a surrogate holding
         * extension = [] comes back from toModel and then fromModel with extension = null.
         */
        fun fromModel(model: Condition.Stage): ConditionStageSurrogate {
            return ConditionStageSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                summary = model.summary,
                assessment = model.assessment.takeIf { it.isNotEmpty() },
                type = model.type,
            )
        }
    }
}
