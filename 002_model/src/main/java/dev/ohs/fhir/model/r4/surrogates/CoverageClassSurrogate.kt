/*
 * Converts a Coverage.Class to and from a flat serializable shape in which each string field is
 * split into its raw value and an underscore-prefixed Element. toModel joins each pair back with
 * String.of, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Coverage
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import kotlinx.serialization.Serializable

@Serializable
data class CoverageClassSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var type: CodeableConcept,
    var value: String? = null,
    var _value: Element? = null,
    var name: String? = null,
    var _name: Element? = null,
) {
    fun toModel(): Coverage.Class {
        // Null extension lists become empty lists. The value field is asserted non-null, so this
        // throws if String.of returns null for value and _value.
        return Coverage.Class(
            id = id,
            extension = extension ?: listOf(),
            modifierExtension = modifierExtension ?: listOf(),
            type = type,
            value = dev.ohs.fhir.model.r4.String.of(value, _value)!!,
            name = dev.ohs.fhir.model.r4.String.of(name, _name)
        )
    }

    companion object {
        fun fromModel(model: Coverage.Class): CoverageClassSurrogate {
            // Empty extension lists become null, which mirrors the null-to-empty step in toModel.
            return CoverageClassSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                type = model.type,
                value = model.value.value,
                _value = model.value.toElement(),
                name = model.name?.value,
                _name = model.name?.toElement()
            )
        }
    }
}
