/*
 * Maps between a flat serializable form of an immunization reaction and the model's
 * Immunization.Reaction. Each primitive field is stored as a raw value plus an underscore-prefixed
 * Element sibling. toModel joins each pair into one model primitive, and fromModel splits it back
 * apart.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Immunization
import kotlinx.serialization.Serializable

@Serializable
data class ImmunizationReactionSurrogate (
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var date: String? = null,
    var _date : Element? = null,
    var manifestation: CodeableReference? = null,
    var reported: Boolean? = null,
    var _reported: Element? = null,
) {
    /**
     * Missing extension lists become empty lists. The date string is parsed by
     * FhirDateTime.fromString and then paired with _date, so its element data is kept beside the
     * value.
     */
    fun toModel() = Immunization.Reaction (
        id = id,
        extension = extension ?: emptyList(),
        modifierExtension = modifierExtension ?: emptyList(),
        date = DateTime.of(FhirDateTime.fromString(date), _date),
        manifestation = manifestation,
        reported = dev.ohs.fhir.model.r5.Boolean.of(reported, _reported),
    )

    companion object {
        // Empty extension lists become null, which reverses toModel. A null date or reported sets
        // both the value and its underscore element to null.
        fun fromModel(model: Immunization.Reaction) = ImmunizationReactionSurrogate (
            id = model.id,
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            date = model.date?.value?.toString(),
            _date = model.date?.toElement(),
            manifestation = model.manifestation,
            reported = model.reported?.value,
            _reported = model.reported?.toElement(),
        )
    }
}
