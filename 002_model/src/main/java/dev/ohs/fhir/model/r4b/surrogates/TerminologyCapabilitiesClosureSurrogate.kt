/*
 * Converts TerminologyCapabilities.Closure to and from a flat serializable form. The translation
 * flag travels as two fields: translation holds its value and _translation holds its element data.
 * toModel joins these two fields and fromModel splits them. Missing extension lists and empty ones
 * are mapped to each other in both directions.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.TerminologyCapabilities
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class TerminologyCapabilitiesClosureSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var translation: Boolean? = null,
    @SerialName("_translation") var _translation: Element? = null,
) {
    /**
     * Null extension lists become empty lists, so a model built here holds no null lists.
     */
    fun toModel(): TerminologyCapabilities.Closure {
        return TerminologyCapabilities.Closure(
            id = id,
            extension = extension.orEmpty(),
            modifierExtension = modifierExtension.orEmpty(),
            translation = dev.ohs.fhir.model.r4b.Boolean.of(translation, _translation),
        )
    }

    companion object {
        /**
         * Empty extension lists become null, and a null translation leaves both translation fields
         * null.
         */
        fun fromModel(model: TerminologyCapabilities.Closure): TerminologyCapabilitiesClosureSurrogate {
            return TerminologyCapabilitiesClosureSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                translation = model.translation?.value,
                _translation = model.translation?.toElement(),
            )
        }
    }
}
