/*
 * Converts a procedure's focal device between its model class and a serializable wire form, with
 * one method for each direction. The wire form keeps absent lists as null, while the model always
 * holds lists.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Procedure
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * The manipulated property has no default, so kotlinx.serialization rejects input that lacks it.
 * The other properties default to null when absent.
 */
@Serializable
data class ProcedureFocalDeviceSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    @Serializable(CodeableConceptSerializer::class) var action: CodeableConcept? = null,
    @Serializable(ReferenceSerializer::class) var manipulated: Reference,
) {
    /**
     * A null extension or modifierExtension becomes an empty list, so input without these fields
     * gives the model empty lists.
     */
    fun toModel(): Procedure.FocalDevice =
        Procedure.FocalDevice(
            id = id,
            extension = extension ?: listOf(),
            modifierExtension = modifierExtension ?: listOf(),
            action = action,
            manipulated = manipulated,
        )

    /**
     * fromModel reverses toModel: an empty list becomes null here and turns back into an empty
     * list in toModel.
     */
    companion object {
        // Empty lists are stored as null so they are left out when serialized.
        fun fromModel(model: Procedure.FocalDevice): ProcedureFocalDeviceSurrogate =
            ProcedureFocalDeviceSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                action = model.action,
                manipulated = model.manipulated,
            )
    }
}
