/*
 * Converts a TestScript request header between its model class and a flat serializable form, where
 * each primitive field is split into a raw string and a companion Element. toModel joins each pair
 * back into one model String, and fromModel splits them apart, so the two are meant to round-trip.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.TestScript
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Header elements to set for the request.
 *
 * Header elements that will be set on the request when the operation is initiated.
 */
@Serializable
public data class TestScriptSetupActionOperationRequestHeaderSurrogate(
    public var id: String? = null,
    public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    public var field: String? = null,
    public var _field: Element? = null,
    public var value: String? = null,
    public var _value: Element? = null,
) {
    /**
     * Null extension lists become empty lists; if String.of yields null for field or value, the !!
     * throws NullPointerException, so both are required.
     */
    public fun toModel(): TestScript.Setup.Action.Operation.RequestHeader =
        TestScript.Setup.Action.Operation.RequestHeader(
            id = id,
            extension = extension ?: listOf(),
            modifierExtension = modifierExtension ?: listOf(),
            field = dev.ohs.fhir.model.r4.String.of(field, _field)!!,
            value = dev.ohs.fhir.model.r4.String.of(value, _value)!!,
        )

    public companion object {
        // Empty extension lists are stored as null, so an empty list written out comes back as an
        // empty list through toModel.
        public fun fromModel(model: TestScript.Setup.Action.Operation.RequestHeader):
                TestScriptSetupActionOperationRequestHeaderSurrogate =
            TestScriptSetupActionOperationRequestHeaderSurrogate(
                id = model.id,
                extension = model.extension.takeUnless { it.isEmpty() },
                modifierExtension = model.modifierExtension.takeUnless { it.isEmpty() },
                field = model.field.value,
                _field = model.field.toElement(),
                value = model.value.value,
                _value = model.value.toElement(),
            )
    }
}
