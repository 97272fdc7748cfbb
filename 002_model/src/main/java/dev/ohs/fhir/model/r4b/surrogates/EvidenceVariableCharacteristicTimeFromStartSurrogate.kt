/*
 * Converts between the serializable form of an evidence variable characteristic's time-from-start
 * element and its model class. toModel builds the model, and fromModel builds this form from a
 * model. Lists that are null here become empty lists in the model, and empty model lists come back
 * as null, so a round trip keeps the content. The description is stored as two fields here but as
 * one value in the model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.EvidenceVariable
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Range
import kotlinx.serialization.Serializable

@Serializable
data class EvidenceVariableCharacteristicTimeFromStartSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var description: String? = null,
    var _description: Element? = null,
    var quantity: Quantity? = null,
    var range: Range? = null,
    var note: List<Annotation>? = null,
) {
    fun toModel(): EvidenceVariable.Characteristic.TimeFromStart =
        EvidenceVariable.Characteristic.TimeFromStart(
            id = id,
            extension = extension ?: listOf(),
            modifierExtension = modifierExtension ?: listOf(),
            description = dev.ohs.fhir.model.r4b.String.of(description, _description),
            quantity = quantity,
            range = range,
            note = note ?: listOf(),
        )

    companion object {
        fun fromModel(model: EvidenceVariable.Characteristic.TimeFromStart): EvidenceVariableCharacteristicTimeFromStartSurrogate =
            EvidenceVariableCharacteristicTimeFromStartSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                description = model.description?.value,
                _description = model.description?.toElement(),
                quantity = model.quantity,
                range = model.range,
                note = model.note.takeIf { it.isNotEmpty() },
            )
    }
}
