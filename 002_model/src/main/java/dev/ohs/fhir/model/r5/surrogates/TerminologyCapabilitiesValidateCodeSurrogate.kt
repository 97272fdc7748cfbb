/*
 * Converts a TerminologyCapabilities.ValidateCode to and from a flat serializable form. In that
 * form the translations primitive is split into a raw kotlin.Boolean and an Element. fromModel
 * stores empty extension lists as null. toModel turns them back into empty lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Boolean
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.TerminologyCapabilities
import kotlinx.serialization.Serializable

@Serializable internal data class TerminologyCapabilitiesValidateCodeSurrogate (
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var translations: kotlin.Boolean? = null,
    var _translations: Element? = null,
    ) {
    /**
     * The double-bang throws NullPointerException if Boolean.of yields null for the stored pair.
     */
    fun toModel(): TerminologyCapabilities.ValidateCode {
        return TerminologyCapabilities.ValidateCode(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            translations = Boolean.of(translations, _translations)!!,
            )
    }

    companion object {
        /**
         * Extension lists that are empty become null. translations is split into its value and
         * toElement().
         */
        fun fromModel(model: TerminologyCapabilities.ValidateCode): TerminologyCapabilitiesValidateCodeSurrogate{
            return TerminologyCapabilitiesValidateCodeSurrogate (
                id = model.id,
                extension = model.extension.takeIf { !it.isNullOrEmpty() },
                modifierExtension = model.modifierExtension.takeIf { !it.isNullOrEmpty() },
                translations = model.translations.value,
                _translations = model.translations.toElement(),
                )
        }
    }
}
