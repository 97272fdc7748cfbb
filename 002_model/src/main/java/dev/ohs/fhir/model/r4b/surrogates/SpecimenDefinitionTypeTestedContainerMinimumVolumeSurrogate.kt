/*
 * Holds the SpecimenDefinition minimum-volume choice as flat serializable fields, splitting the
 * string alternative into its value and its Element in the underscore field; toModel rebuilds the
 * choice and fromModel splits it apart.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.SpecimenDefinition
import kotlinx.serialization.Serializable

@Serializable
data class SpecimenDefinitionTypeTestedContainerMinimumVolumeSurrogate(
  var minimumVolumeQuantity: Quantity? = null,
  var minimumVolumeString: String? = null,
  var _minimumVolumeString: Element? = null,
) {
  fun toModel(): SpecimenDefinition.TypeTested.Container.MinimumVolume {
    // The !! throws a NullPointerException whenever from returns null, rather than passing null
    // on.
    return SpecimenDefinition.TypeTested.Container.MinimumVolume.from(
      minimumVolumeQuantity,
      dev.ohs.fhir.model.r4b.String.of(minimumVolumeString, _minimumVolumeString),
    )!!
  }

  companion object {
    /**
     * Both string fields are read from the same asString wrapper.
     */
    fun fromModel(model: SpecimenDefinition.TypeTested.Container.MinimumVolume) =
      SpecimenDefinitionTypeTestedContainerMinimumVolumeSurrogate(
        minimumVolumeQuantity = model.asQuantity()?.value,
        minimumVolumeString = model.asString()?.value?.value,
        _minimumVolumeString = model.asString()?.value?.toElement(),
      )
  }
}
