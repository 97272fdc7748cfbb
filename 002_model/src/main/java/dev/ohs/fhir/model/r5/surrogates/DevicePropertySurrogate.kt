/*
 * Carries a Device.Property in a form that kotlinx.serialization can encode and decode, and
 * converts it back and forth. The required type and value fields use custom serializers. The
 * extension lists are nullable here, while the model always has a list.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Device
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.DevicePropertyValueSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class DevicePropertySurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var type: CodeableConcept,
    @Serializable(with = DevicePropertyValueSerializer::class)
    var value: Device.Property.Value,
) {
    /**
     * A null extension or modifierExtension becomes an empty list, so the model never holds null
     * lists.
     */
    public fun toModel(): Device.Property = Device.Property(
        id = id,
        extension = extension ?: listOf(),
        modifierExtension = modifierExtension ?: listOf(),
        type = type,
        value = value,
    )

    public companion object {
        // ifEmpty turns an empty list into null. A model with zero extensions gives extension =
        // null, and toModel turns that back into an empty list.
        public fun fromModel(model: Device.Property): DevicePropertySurrogate = DevicePropertySurrogate(
            id = model.id,
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            type = model.type,
            value = model.value,
        )
    }
}
