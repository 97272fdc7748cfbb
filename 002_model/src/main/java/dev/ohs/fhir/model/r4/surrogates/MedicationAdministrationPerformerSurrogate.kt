/*
 * Mirrors MedicationAdministration.Performer as a kotlinx-serializable class, with custom
 * serializers for its extension, concept and reference fields. Conversion runs both ways:
 * fromModel turns empty extension lists into null, and toModel turns null back into empty lists.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicationAdministration
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * actor has no default value, so decoding fails when the input has no actor field. Every other
 * field may be absent.
 */
@Serializable
data class MedicationAdministrationPerformerSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var function: CodeableConcept? = null,
    @Serializable(with = ReferenceSerializer::class)
    var actor: Reference
) {
    /**
     * A missing or null extension list becomes emptyList(), so the model never holds null lists.
     */
    fun toModel(): MedicationAdministration.Performer {
        return MedicationAdministration.Performer(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            function = function,
            actor = actor
        )
    }

    companion object {
        /**
         * ifEmpty returns null for an empty list, so a performer with no extensions converts back
         * through toModel to an equal performer.
         */
        fun fromModel(model: MedicationAdministration.Performer): MedicationAdministrationPerformerSurrogate {
            return MedicationAdministrationPerformerSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                function = model.function,
                actor = model.actor
            )
        }
    }
}
