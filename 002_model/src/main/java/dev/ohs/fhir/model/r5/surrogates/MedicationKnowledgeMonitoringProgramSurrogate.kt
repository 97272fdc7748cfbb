/*
 * Converts a MedicationKnowledge monitoring program between the model type and a flat serializable
 * form that keeps the name's value and its Element in separate fields. toModel rebuilds the model
 * and fromModel flattens it, swapping null lists for empty ones and back.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MedicationKnowledge
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class MedicationKnowledgeMonitoringProgramSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    @Serializable(CodeableConceptSerializer::class)
    var type: CodeableConcept? = null,
    var name: String? = null,
    var _name: Element? = null,
) {
    /**
     * Missing extension lists become empty lists, and the name is rebuilt from both the plain name
     * and its _name element.
     */
    public fun toModel(): MedicationKnowledge.MonitoringProgram =
        MedicationKnowledge.MonitoringProgram(
            id = this.id,
            extension = this.extension ?: emptyList(),
            modifierExtension = this.modifierExtension ?: emptyList(),
            type = this.type,
            name = dev.ohs.fhir.model.r5.String.of(this.name, this._name),
        )

    public companion object {
        public fun fromModel(model: MedicationKnowledge.MonitoringProgram):
                MedicationKnowledgeMonitoringProgramSurrogate = MedicationKnowledgeMonitoringProgramSurrogate(
            id = model.id,
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            type = model.type,
            name = model.name?.value,
            _name = model.name?.toElement(),
        )
    }
}
