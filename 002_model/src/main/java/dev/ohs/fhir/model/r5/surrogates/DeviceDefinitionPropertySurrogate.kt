/*
 * Mirrors DeviceDefinition.Property as a kotlinx-serializable data class, so the property can be
 * encoded and decoded through per-field serializers. fromModel builds the surrogate from a model
 * before encoding, and toModel turns a decoded surrogate back into the model. The two differ only
 * in how they treat empty extension lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DeviceDefinition
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.DeviceDefinitionPropertyValueSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * type and value have no defaults, so decoding fails if either is absent; the other three fields
 * may be missing.
 */
@Serializable
data class DeviceDefinitionPropertySurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    // Type of device property.
    // Required
    @Serializable(with = CodeableConceptSerializer::class)
    var type: CodeableConcept,
    // Property value.
    @Serializable(with = DeviceDefinitionPropertyValueSerializer::class)
    var value: DeviceDefinition.Property.Value
) {
    /**
     * A null extension or modifierExtension becomes an empty list, so the model never holds null
     * for them.
     */
    fun toModel(): DeviceDefinition.Property {
        return DeviceDefinition.Property(
            id = id,
            // Additional Content defined by implementations
            extension = extension.orEmpty(),

            // Extensions that cannot be ignored
            modifierExtension = modifierExtension.orEmpty(),

            // Type of device property.
            // Required
            type = type,

            // Property value.
            value = value,
        )
    }

    companion object {
        fun fromModel(model: DeviceDefinition.Property): DeviceDefinitionPropertySurrogate {
            return DeviceDefinitionPropertySurrogate(
                id = model.id,
                // Additional Content defined by implementations
                extension =
                    model.extension.ifEmpty {
                        // Empty lists become null here, and toModel turns null back into an empty
                        // list, so a round trip keeps an empty list empty.
                        null
                    },
                // Extensions that cannot be ignored
                modifierExtension =
                    model.modifierExtension.ifEmpty {
                        null
                    },
                // Type of device property.
                // Required
                type = model.type,
                // Property value.
                value = model.value,
            )
        }
    }
}
