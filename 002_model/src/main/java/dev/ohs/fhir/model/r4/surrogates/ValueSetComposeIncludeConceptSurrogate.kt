/*
 * Holds one value-set concept in its serialized shape, where each primitive is split into a plain
 * value and an underscore-prefixed Element that carries that primitive's id and extensions.
 * toModel joins each pair back into one model value, and fromModel splits them apart again, so the
 * two calls round-trip.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.ValueSet
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ValueSetComposeIncludeConceptDesignationSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ValueSetComposeIncludeConceptSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var code: String? = null,
    var _code: Element? = null,
    var display: String? = null,
    var _display: Element? = null,
    var designation: List<@Serializable(with = ValueSetComposeIncludeConceptDesignationSerializer::class) ValueSet.Compose.Include.Concept.Designation>? = null
) {
    /**
     * Null lists become empty lists. If Code.of returns null for the code pair, the !! throws
     * NullPointerException, so building the model requires a code.
     */
    fun toModel() = ValueSet.Compose.Include.Concept(
        id = id,
        extension = extension.orEmpty(),
        modifierExtension = modifierExtension.orEmpty(),
        code = Code.of(code, _code)!!,
        display = dev.ohs.fhir.model.r4.String.of(display, _display),
        designation = designation.orEmpty()
    )

    companion object {
        // Empty lists are stored as null, which reverses the orEmpty calls in toModel.
        fun fromModel(model: ValueSet.Compose.Include.Concept) = ValueSetComposeIncludeConceptSurrogate(
            id = model.id,
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            code = model.code.value,
            _code = model.code.toElement(),
            display = model.display?.value,
            _display = model.display?.toElement(),
            designation = model.designation.ifEmpty { null }
        )
    }
}
