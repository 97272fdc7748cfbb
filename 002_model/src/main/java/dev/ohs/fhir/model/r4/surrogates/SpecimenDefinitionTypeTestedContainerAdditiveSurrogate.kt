/*
 * Converts a SpecimenDefinition.TypeTested.Container.Additive to and from a serializable
 * surrogate: fromModel builds the surrogate, kotlinx.serialization encodes or decodes it, and
 * toModel rebuilds the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.SpecimenDefinition
import dev.ohs.fhir.model.r4.serializers.SpecimenDefinitionTypeTestedContainerAdditiveAdditiveSerializer
import kotlinx.serialization.Serializable

/**
 * additive has no default, so decoding fails if it is absent; it goes through its own serializer.
 */
@Serializable
public data class SpecimenDefinitionTypeTestedContainerAdditiveSurrogate(
    public var id: String? = null,
    public var extension: List<Extension>? = null,
    public var modifierExtension: List<Extension>? = null,
    @Serializable(with = SpecimenDefinitionTypeTestedContainerAdditiveAdditiveSerializer::class)
    public var additive: SpecimenDefinition.TypeTested.Container.Additive.Additive,
) {
    /**
     * Null lists become empty lists, so the model never holds null for extension or
     * modifierExtension.
     */
    public fun toModel(): SpecimenDefinition.TypeTested.Container.Additive =
        SpecimenDefinition.TypeTested.Container.Additive(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            additive = additive,
        )

    public companion object {
        // Empty lists are stored as null, the reverse of toModel, so empty and absent lists both
        // rebuild as empty.
        public fun fromModel(model: SpecimenDefinition.TypeTested.Container.Additive):
                SpecimenDefinitionTypeTestedContainerAdditiveSurrogate =
            SpecimenDefinitionTypeTestedContainerAdditiveSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                additive = model.additive,
            )
    }
}
