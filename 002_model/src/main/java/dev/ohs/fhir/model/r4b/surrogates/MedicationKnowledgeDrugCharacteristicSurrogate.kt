/*
 * Holds a medication drug characteristic in a serializable form and converts it to and from the
 * model type. Each field uses its own named serializer. The surrogate stores absent extension
 * lists as null, while the model stores them as empty lists. The two conversions translate between
 * these forms.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MedicationKnowledge
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.MedicationKnowledgeDrugCharacteristicValueSerializer
import kotlinx.serialization.Serializable

/**
* Information about a medication that is used to support knowledge.
* 
* Information about a medication that is used to support knowledge.
*/
@Serializable
data class MedicationKnowledgeDrugCharacteristicSurrogate(
            var id: String? = null,
            var extension: List<@Serializable(with = ExtensionSerializer::class)Extension>? = null,
            var modifierExtension: List<@Serializable(with = ExtensionSerializer::class)Extension>? = null,
    /** Code specifying the type of characteristic of medication */
            @Serializable(with = CodeableConceptSerializer::class)
    var type: CodeableConcept? = null,
    /** Description of the characteristic */
            @Serializable(with = MedicationKnowledgeDrugCharacteristicValueSerializer::class)
    var `value`: MedicationKnowledge.DrugCharacteristic.Value? = null
    ) {
        /**
         * Null extension lists become empty lists, so the model never gets null lists. The id,
         * type and value fields pass through unchanged.
         */
        fun toModel(): MedicationKnowledge.DrugCharacteristic = MedicationKnowledge.DrugCharacteristic(`id`, `extension`?: listOf(), `modifierExtension`?: listOf(), `type`, `value`)
    
        companion object {
            // Empty extension lists become null, the inverse of toModel. For example, a model with
            // zero extensions gives extension = null here, and toModel returns an empty list
            // again.
            fun fromModel(model: MedicationKnowledge.DrugCharacteristic): MedicationKnowledgeDrugCharacteristicSurrogate = MedicationKnowledgeDrugCharacteristicSurrogate(`id` = model.`id`, `extension` = model.`extension`.takeIf { it.isNotEmpty() }, `modifierExtension` = model.`modifierExtension`.takeIf { it.isNotEmpty() }, `type` = model.`type`, `value` = model.`value`)
        }
    }
