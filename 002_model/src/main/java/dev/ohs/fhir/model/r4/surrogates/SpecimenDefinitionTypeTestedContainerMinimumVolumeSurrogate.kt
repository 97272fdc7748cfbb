/*
 * Converts between the SpecimenDefinition container minimum-volume choice value and a flat
 * serializable form that has one nullable field per variant: a quantity, or a string plus its
 * companion element.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.SpecimenDefinition
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

@Serializable
public data class SpecimenDefinitionTypeTestedContainerMinimumVolumeSurrogate(
    @Serializable(with = QuantitySerializer::class)
    public var minimumVolumeQuantity: Quantity? = null,
    public var minimumVolumeString: String? = null,
    public var _minimumVolumeString: Element? = null
) {
    /**
     * Rebuilds the string from its value and its element, then lets from pick the variant; the !!
     * throws if from yields null.
     */
    public fun toModel(): SpecimenDefinition.TypeTested.Container.MinimumVolume {
        return SpecimenDefinition.TypeTested.Container.MinimumVolume.from(minimumVolumeQuantity,
                dev.ohs.fhir.model.r4.String.of(minimumVolumeString, _minimumVolumeString))!!
    }

    public companion object {
        /**
         * A field stays null whenever its as* accessor returns null, so the string's value and
         * element are each filled separately.
         */
        public fun fromModel(model: SpecimenDefinition.TypeTested.Container.MinimumVolume):
                SpecimenDefinitionTypeTestedContainerMinimumVolumeSurrogate =
                SpecimenDefinitionTypeTestedContainerMinimumVolumeSurrogate(
                model.asQuantity()?.value, model.asString()?.value?.value,
                model.asString()?.value?.toElement())
    }
}
