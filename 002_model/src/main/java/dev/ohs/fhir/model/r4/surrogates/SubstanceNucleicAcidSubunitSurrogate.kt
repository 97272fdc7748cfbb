/*
 * Holds one nucleic acid subunit in a flat shape for kotlinx serialization and converts it to and
 * from the model class. Each primitive field is split into a value and an underscore-prefixed
 * Element that carries its id and extensions, as FHIR JSON does. toModel joins each pair back with
 * the of factories and turns null lists into empty ones. fromModel does the reverse, so empty
 * lists become absent fields rather than empty arrays.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Attachment
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.SubstanceNucleicAcid
import dev.ohs.fhir.model.r4.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.SubstanceNucleicAcidSubunitLinkageSerializer
import dev.ohs.fhir.model.r4.serializers.SubstanceNucleicAcidSubunitSugarSerializer
import kotlinx.serialization.Serializable

/**
 * Each complex field and each list element names its serializer explicitly instead of relying on a
 * serializer declared on the model type.
 */
@Serializable
data class SubstanceNucleicAcidSubunitSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var subunit: Int? = null,
    var _subunit: Element? = null,
    var sequence: String? = null,
    var _sequence: Element? = null,
    var length: Int? = null,
    var _length: Element? = null,

    @Serializable(with = AttachmentSerializer::class)
    var sequenceAttachment: Attachment? = null,

    @Serializable(with = CodeableConceptSerializer::class)
    var fivePrime: CodeableConcept? = null,

    @Serializable(with = CodeableConceptSerializer::class)
    var threePrime: CodeableConcept? = null,
    var linkage: List<@Serializable(with = SubstanceNucleicAcidSubunitLinkageSerializer::class) SubstanceNucleicAcid.Subunit.Linkage>? = null,
    var sugar: List<@Serializable(with = SubstanceNucleicAcidSubunitSugarSerializer::class) SubstanceNucleicAcid.Subunit.Sugar>? = null
) {

    /**
     * Reference fields such as sequenceAttachment, fivePrime and threePrime pass through
     * unchanged; only primitive pairs and lists are reshaped.
     */
    fun toModel(): SubstanceNucleicAcid.Subunit {
        return SubstanceNucleicAcid.Subunit(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            subunit = dev.ohs.fhir.model.r4.Integer.of(subunit, _subunit),
            sequence = dev.ohs.fhir.model.r4.String.of(sequence, _sequence),
            length = dev.ohs.fhir.model.r4.Integer.of(length, _length),
            sequenceAttachment = sequenceAttachment,
            fivePrime = fivePrime,
            threePrime = threePrime,
            linkage = linkage ?: emptyList(),
            sugar = sugar ?: emptyList()
        )
    }

    companion object {
        /**
         * A null model field gives null for both its value and its underscore Element, so the pair
         * is dropped together. Example: a model with no sugar entries yields sugar = null here,
         * and toModel turns that back into an empty list, so an empty list stays empty after a
         * round trip.
         */
        fun fromModel(model: SubstanceNucleicAcid.Subunit) = model.run {
            SubstanceNucleicAcidSubunitSurrogate(
                id = id,
                extension = extension.ifEmpty { null },
                modifierExtension = modifierExtension.ifEmpty { null },
                subunit = subunit?.value,
                _subunit = subunit?.toElement(),
                sequence = sequence?.value,
                _sequence = sequence?.toElement(),
                length = length?.value,
                _length = length?.toElement(),
                sequenceAttachment = sequenceAttachment,
                fivePrime = fivePrime,
                threePrime = threePrime,
                linkage = linkage.ifEmpty { null },
                sugar = sugar.ifEmpty { null }
            )
        }
    }
}
