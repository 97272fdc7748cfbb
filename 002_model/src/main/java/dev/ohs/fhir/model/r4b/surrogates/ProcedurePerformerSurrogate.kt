/*
 * Maps a FHIR Procedure.Performer to and from a serializable form that kotlinx.serialization can
 * encode. The two conversions reverse each other, except that a missing extension list and an
 * empty one both become the same empty list.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Procedure
import dev.ohs.fhir.model.r4b.Reference
import kotlinx.serialization.Serializable

@Serializable
internal data class ProcedurePerformerSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var function: CodeableConcept? = null,
    var actor: Reference,
    var onBehalfOf: Reference? = null,
) {
    /**
     * Null extension lists become empty lists, so the model never holds null for them, and the
     * other fields pass through unchanged.
     */
    fun toModel(): Procedure.Performer {
        return Procedure.Performer(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            function = function,
            actor = actor,
            onBehalfOf = onBehalfOf,
        )
    }

    companion object {
        /**
         * Empty extension lists become null here, so a performer with no extensions returns empty
         * lists again after toModel.
         */
        fun fromModel(model: Procedure.Performer): ProcedurePerformerSurrogate {
            return ProcedurePerformerSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                function = model.function,
                actor = model.actor,
                onBehalfOf = model.onBehalfOf,
            )
        }
    }
}
