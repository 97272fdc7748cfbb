/*
 * Holds a SupplyRequest.Parameter in a flat serializable form, with each nested type handled by
 * its own serializer. toModel and fromModel convert between the two forms. The only change they
 * make to the data is to the extension lists: an empty list in the model becomes null here, and a
 * null list here becomes empty again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.SupplyRequest
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.SupplyRequestParameterValueSerializer
import kotlinx.serialization.Serializable

@Serializable
data class SupplyRequestParameterSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept? = null,
  @Serializable(with = SupplyRequestParameterValueSerializer::class) var value: SupplyRequest.Parameter.Value? = null,
) {
    /**
     * Null extension lists become empty lists because the model holds them as non-null lists; id,
     * code and value pass through unchanged.
     */
    fun toModel() =
        SupplyRequest.Parameter(
            id = id,
            extension = extension.orEmpty(),
            modifierExtension = modifierExtension.orEmpty(),
            code = code,
            value = value,
        )

    companion object {
        // ifEmpty { null } turns an empty list into null, so a model with no extensions goes
        // through fromModel then toModel and comes back with empty lists.
        fun fromModel(model: SupplyRequest.Parameter) =
            SupplyRequestParameterSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                code = model.code,
                value = model.value,
            )
    }
}
