/*
 * Serializable flat form of the specimen definition's minimum-volume choice, holding a quantity or
 * a string split into its value and its Element part, converted to and from the model type.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.SpecimenDefinition
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

@Serializable
data class SpecimenDefinitionTypeTestedContainerMinimumVolumeSurrogate(
  @Serializable(QuantitySerializer::class) var minimumVolumeQuantity: Quantity? = null,
  var minimumVolumeString: String? = null,
  var _minimumVolumeString: Element? = null
) {
  fun toModel(): SpecimenDefinition.TypeTested.Container.MinimumVolume {
    // The !! throws a NullPointerException whenever from returns null for these inputs.
    return SpecimenDefinition.TypeTested.Container.MinimumVolume.from(
      minimumVolumeQuantity,
      dev.ohs.fhir.model.r5.String.of(minimumVolumeString, _minimumVolumeString)
    )!!
  }

  companion object {
    fun fromModel(
      model: SpecimenDefinition.TypeTested.Container.MinimumVolume
    ): SpecimenDefinitionTypeTestedContainerMinimumVolumeSurrogate {
      // The safe calls leave a field null when asQuantity or asString returns null.
      return SpecimenDefinitionTypeTestedContainerMinimumVolumeSurrogate(
        minimumVolumeQuantity = model.asQuantity()?.value,
        minimumVolumeString = model.asString()?.value?.value,
        _minimumVolumeString = model.asString()?.value?.toElement()
      )
    }
  }
}
