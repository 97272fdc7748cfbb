/*
 * Converts a SubstanceSpecification.Structure to and from a flat serializable surrogate, and back
 * again. Each molecular formula string is split into two fields: its raw value, and an
 * underscore-prefixed field holding the element part returned by toElement. Empty model lists are
 * stored as null in the surrogate, and null surrogate lists become empty lists in the model, so
 * empty lists survive a round trip.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.SubstanceSpecification
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a key missing from the input decodes as null
 * rather than failing.
 */
@Serializable
public data class SubstanceSpecificationStructureSurrogate(
    var id: String? = null,
    var `extension`: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var stereochemistry: CodeableConcept? = null,
    var opticalActivity: CodeableConcept? = null,
    var molecularFormula: String? = null,
    var _molecularFormula: Element? = null,
    var molecularFormulaByMoiety: String? = null,
    var _molecularFormulaByMoiety: Element? = null,
    var isotope: List<SubstanceSpecification.Structure.Isotope>? = null,
    var molecularWeight: SubstanceSpecification.Structure.Isotope.MolecularWeight? = null,
    var source: List<Reference>? = null,
    var representation: List<SubstanceSpecification.Structure.Representation>? = null,
) {
    /**
     * Restores the model by replacing null lists with emptyList(). Each formula's value and
     * element are passed together to String.of, so a formula of "C6H12O6" with a null element
     * becomes String.of(value = "C6H12O6", element = null).
     */
    public fun toModel(): SubstanceSpecification.Structure {
        return SubstanceSpecification.Structure(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            stereochemistry = stereochemistry,
            opticalActivity = opticalActivity,
            molecularFormula =
                dev.ohs.fhir.model.r4.String.of(
                    value = molecularFormula,
                    element = _molecularFormula,
                ),
            molecularFormulaByMoiety =
                dev.ohs.fhir.model.r4.String.of(
                    value = molecularFormulaByMoiety,
                    element = _molecularFormulaByMoiety,
                ),
            isotope = isotope ?: emptyList(),
            molecularWeight = molecularWeight,
            source = source ?: emptyList(),
            representation = representation ?: emptyList(),
        )
    }

    public companion object {
        /**
         * Uses safe calls on each formula, so a null formula in the model leaves both its value
         * and its element field null. Lists are turned to null by ifEmpty only when they hold no
         * entries.
         */
        public fun fromModel(model: SubstanceSpecification.Structure):
            SubstanceSpecificationStructureSurrogate {
            return SubstanceSpecificationStructureSurrogate(
                id = model.id,
                `extension` = model.`extension`.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                stereochemistry = model.stereochemistry,
                opticalActivity = model.opticalActivity,
                molecularFormula = model.molecularFormula?.value,
                _molecularFormula = model.molecularFormula?.toElement(),
                molecularFormulaByMoiety = model.molecularFormulaByMoiety?.value,
                _molecularFormulaByMoiety = model.molecularFormulaByMoiety?.toElement(),
                isotope = model.isotope.ifEmpty { null },
                molecularWeight = model.molecularWeight,
                source = model.source.ifEmpty { null },
                representation = model.representation.ifEmpty { null },
            )
        }
    }
}
