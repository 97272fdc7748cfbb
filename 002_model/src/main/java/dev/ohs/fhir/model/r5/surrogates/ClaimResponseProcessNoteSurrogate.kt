/*
 * Converts between the ClaimResponse.ProcessNote model and a flat serializable form in which each
 * primitive is split into a raw value and an underscore-prefixed Element holding its other data.
 * toModel rebuilds the wrapped primitives from these pairs and turns absent extension lists into
 * empty ones. fromModel does the reverse and maps empty lists to null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ClaimResponse
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.PositiveInt
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ClaimResponseProcessNoteSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var number: Int? = null,
    var _number: Element? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var type: CodeableConcept? = null,
    var text: String? = null,
    var _text: Element? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var language: CodeableConcept? = null,
) {
    /**
     * The non-null assertion on String.of throws if it yields null for the text pair. That makes
     * text mandatory when converting back to the model.
     */
    fun toModel(): ClaimResponse.ProcessNote {
        return ClaimResponse.ProcessNote(
            id = id,
            extension = extension.orEmpty(),
            modifierExtension = modifierExtension.orEmpty(),
            number = PositiveInt.of(number, _number),
            type = type,
            text = dev.ohs.fhir.model.r5.String.of(text, _text)!!,
            language = language,
        )
    }

    companion object {
        /**
         * A null model number leaves both number and _number null. Text is always copied as a
         * value and element pair.
         */
        fun fromModel(model: ClaimResponse.ProcessNote): ClaimResponseProcessNoteSurrogate {
            return with(model) {
                ClaimResponseProcessNoteSurrogate(
                    id = id,
                    extension = extension.takeIf { it.isNotEmpty() },
                    modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
                    number = number?.value,
                    _number = number?.toElement(),
                    type = type,
                    text = text.value,
                    _text = text.toElement(),
                    language = language,
                )
            }
        }
    }
}
