/*
 * Holds a MedicationKnowledge regulatory substitution in a flat form for kotlinx.serialization,
 * and converts it to and from the model type. The model's single `allowed` Boolean is stored here
 * in two fields: `allowed` holds the primitive value and `_allowed` holds its element part.
 * `toModel` joins these two fields back together, and `fromModel` splits them apart.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicationKnowledge
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class MedicationKnowledgeRegulatorySubstitutionSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var type: CodeableConcept,
    var allowed: Boolean? = null,
    var _allowed: Element? = null
) {
    /**
     * Missing extension lists become empty lists. The two `allowed` fields are combined through
     * `Boolean.of`, and `!!` throws a NullPointerException if that call returns null.
     */
    fun toModel(): MedicationKnowledge.Regulatory.Substitution {
        return MedicationKnowledge.Regulatory.Substitution(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            type = type,
            allowed = dev.ohs.fhir.model.r4.Boolean.of(allowed, _allowed)!!,
        )
    }

    companion object {
        /**
         * Empty extension lists are stored as null. `allowed` is split into its raw value and the
         * result of `toElement()`.
         */
        fun fromModel(model: MedicationKnowledge.Regulatory.Substitution): MedicationKnowledgeRegulatorySubstitutionSurrogate {
            return MedicationKnowledgeRegulatorySubstitutionSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                type = model.type,
                allowed = model.allowed.value,
                _allowed = model.allowed.toElement(),
            )
        }
    }
}
