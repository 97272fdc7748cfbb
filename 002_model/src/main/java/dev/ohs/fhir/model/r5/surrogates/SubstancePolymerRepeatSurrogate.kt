/*
 * Converts a SubstancePolymer.Repeat to and from a flat serializable form in which
 * averageMolecularFormula is split into a plain string and a separate underscore-prefixed Element.
 * toModel rebuilds the model from that form, and fromModel flattens the model into it.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.SubstancePolymer
import kotlinx.serialization.Serializable

@Serializable
data class SubstancePolymerRepeatSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var averageMolecularFormula: String? = null,
    var _averageMolecularFormula: Element? = null,
    var repeatUnitAmountType: CodeableConcept? = null,
    var repeatUnit: List<SubstancePolymer.Repeat.RepeatUnit>? = null,
) {
    /**
     * Null lists become empty lists, and String.of recombines the raw formula text with its
     * Element.
     */
    fun toModel(): SubstancePolymer.Repeat {
        return SubstancePolymer.Repeat(
            id = id,
            extension = extension ?: listOf(),
            modifierExtension = modifierExtension ?: listOf(),
            averageMolecularFormula =
                dev.ohs.fhir.model.r5.String.of(value = averageMolecularFormula, element = _averageMolecularFormula),
            repeatUnitAmountType = repeatUnitAmountType,
            repeatUnit = repeatUnit ?: listOf(),
        )
    }

    companion object {
        /**
         * Empty lists are stored as null. A model with no extensions therefore gets extension =
         * null, which toModel turns back into an empty list.
         */
        fun fromModel(model: SubstancePolymer.Repeat): SubstancePolymerRepeatSurrogate {
            return SubstancePolymerRepeatSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                averageMolecularFormula = model.averageMolecularFormula?.value,
                _averageMolecularFormula = model.averageMolecularFormula?.toElement(),
                repeatUnitAmountType = model.repeatUnitAmountType,
                repeatUnit = model.repeatUnit.takeIf { it.isNotEmpty() },
            )
        }
    }
}
