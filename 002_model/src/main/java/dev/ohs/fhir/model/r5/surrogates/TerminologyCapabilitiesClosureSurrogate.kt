/*
 * Converts a TerminologyCapabilities.Closure to and from a flat serializable form in which the
 * translation flag is split into a raw Boolean and a separate `_translation` Element, following
 * FHIR JSON's underscore convention for primitive metadata.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.TerminologyCapabilities
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TerminologyCapabilitiesClosureSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var translation: Boolean? = null,
    var _translation: Element? = null,
) {

    /**
     * Null extension lists become empty lists, and `Boolean.of` merges the raw value with
     * `_translation` into one model field.
     */
    fun toModel(): TerminologyCapabilities.Closure {
        return TerminologyCapabilities.Closure(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            translation = dev.ohs.fhir.model.r5.Boolean.of(translation, _translation),
        )
    }

    companion object {

        /**
         * Empty lists become null here, and toModel turns them back into empty lists. A null
         * translation leaves both `translation` and `_translation` null.
         */
        fun fromModel(model: TerminologyCapabilities.Closure): TerminologyCapabilitiesClosureSurrogate {
            return TerminologyCapabilitiesClosureSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                translation = model.translation?.value,
                _translation = model.translation?.toElement(),
            )
        }
    }
}
