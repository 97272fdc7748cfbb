/*
 * Holds an ExplanationOfBenefit process note in a flat form for kotlinx.serialization, with each
 * primitive value next to an underscore-prefixed Element field. toModel builds the model
 * ProcessNote from these fields, and the companion's fromModel splits a ProcessNote back into
 * them, so serialization goes through this class in both directions.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.ExplanationOfBenefit
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.PositiveInt
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.terminologies.NoteType
import kotlinx.serialization.Serializable

/**
 * Extension lists use ExtensionSerializer per element, and language uses
 * CodeableConceptSerializer.
 */
@Serializable
data class ExplanationOfBenefitProcessNoteSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var number: Int? = null,
    var _number: Element? = null,
    var type: String? = null,
    var _type: Element? = null,
    var text: String? = null,
    var _text: Element? = null,
    @Serializable(with = CodeableConceptSerializer::class) var language: CodeableConcept? = null,
) {
    /**
     * A missing extension or modifierExtension list becomes an empty list, and each value is
     * merged with its underscore Element.
     */
    fun toModel(): ExplanationOfBenefit.ProcessNote {
        return ExplanationOfBenefit.ProcessNote(
            id = this.id,
            extension = this.extension.orEmpty(),
            modifierExtension = this.modifierExtension.orEmpty(),
            number = PositiveInt.of(this.number, this._number),
            type =
                this.type?.let {
                    // The code is mapped through NoteType.fromCode, and _type is read only when
                    // type is present.
                    Enumeration.of(NoteType.fromCode(it), this._type)
                },
            text = dev.ohs.fhir.model.r4b.String.of(this.text, this._text),
            language = this.language
        )
    }

    companion object {
        /**
         * Empty extension lists become null here, so an empty list and a missing list both
         * round-trip as missing.
         */
        fun fromModel(model: ExplanationOfBenefit.ProcessNote): ExplanationOfBenefitProcessNoteSurrogate {
            return ExplanationOfBenefitProcessNoteSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                number = model.number?.value,
                _number = model.number?.toElement(),
                type = model.type?.value?.code,
                _type = model.type?.toElement(),
                text = model.text?.value,
                _text = model.text?.toElement(),
                language = model.language
            )
        }
    }
}
