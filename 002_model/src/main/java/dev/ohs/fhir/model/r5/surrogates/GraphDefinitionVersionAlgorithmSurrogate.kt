/*
 * Converts GraphDefinition.VersionAlgorithm to and from a flat serializable form, where the choice
 * is split across a string value, its element data and a coding.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.GraphDefinition
import kotlinx.serialization.Serializable

@Serializable
internal data class GraphDefinitionVersionAlgorithmSurrogate(
  var versionAlgorithmString: String? = null,
  var _versionAlgorithmString: Element? = null,
  var versionAlgorithmCoding: Coding? = null
) {
  /**
   * The string and its element data are merged into one String before the choice is built; a null
   * result throws.
   */
  fun toModel(): GraphDefinition.VersionAlgorithm =
    GraphDefinition.VersionAlgorithm.from(
      dev.ohs.fhir.model.r5.String.of(versionAlgorithmString, _versionAlgorithmString),
      versionAlgorithmCoding
    )!!

  companion object {
    /**
     * Fields of the variant not held stay null through the safe calls.
     */
    fun fromModel(model: GraphDefinition.VersionAlgorithm) =
      GraphDefinitionVersionAlgorithmSurrogate(
        versionAlgorithmString = model.asString()?.value?.value,
        _versionAlgorithmString = model.asString()?.value?.toElement(),
        versionAlgorithmCoding = model.asCoding()?.value
      )
  }
}
