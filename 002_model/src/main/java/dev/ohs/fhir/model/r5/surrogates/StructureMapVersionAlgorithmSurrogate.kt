/*
 * Flattens a StructureMap.VersionAlgorithm choice into separate string, string-extension Element
 * and Coding fields for serialization, and rebuilds it from them. fromModel fills only the fields
 * of whichever type asString or asCoding yields.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.StructureMap
import kotlinx.serialization.Serializable

@Serializable
internal data class StructureMapVersionAlgorithmSurrogate(
  var versionAlgorithmString: String? = null,
  var _versionAlgorithmString: Element? = null,
  var versionAlgorithmCoding: Coding? = null
) {
  companion object {
    fun fromModel(model: StructureMap.VersionAlgorithm) =
      StructureMapVersionAlgorithmSurrogate(
        versionAlgorithmString = model.asString()?.value?.value,
        _versionAlgorithmString = model.asString()?.value?.toElement(),
        versionAlgorithmCoding = model.asCoding()?.value
      )
  }

  /**
   * The !! throws NullPointerException whenever VersionAlgorithm.from returns null for these
   * inputs.
   */
  fun toModel(): StructureMap.VersionAlgorithm =
    StructureMap.VersionAlgorithm.from(
      dev.ohs.fhir.model.r5.String.of(versionAlgorithmString, _versionAlgorithmString),
      versionAlgorithmCoding
    )!!
}
