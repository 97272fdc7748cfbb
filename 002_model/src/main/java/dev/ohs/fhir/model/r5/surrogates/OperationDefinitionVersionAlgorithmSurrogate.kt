/*
 * Converts an operation definition's version algorithm between its model choice type and a flat
 * serializable form holding either a string with its element extras or a coding.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.OperationDefinition
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import kotlinx.serialization.Serializable

@Serializable
data class OperationDefinitionVersionAlgorithmSurrogate(
  var versionAlgorithmString: String? = null,
  var _versionAlgorithmString: Element? = null,
  @Serializable(with = CodingSerializer::class)
  var versionAlgorithmCoding: Coding? = null
  ) {
  /**
   * Combines the string value and its element into one String, then lets VersionAlgorithm.from
   * choose the variant; the !! throws if from returns null.
   */
  fun toModel(): OperationDefinition.VersionAlgorithm {
    return OperationDefinition.VersionAlgorithm.from(dev.ohs.fhir.model.r5.String.of(versionAlgorithmString, _versionAlgorithmString),
        versionAlgorithmCoding)!!
  }

  companion object {
    /**
     * Any field whose accessor yields null stays null in the surrogate.
     */
    fun fromModel(model: OperationDefinition.VersionAlgorithm): OperationDefinitionVersionAlgorithmSurrogate {
      return OperationDefinitionVersionAlgorithmSurrogate(
      versionAlgorithmString = model.asString()?.value?.value,
      _versionAlgorithmString = model.asString()?.value?.toElement(),
      versionAlgorithmCoding = model.asCoding()?.value
      )
    }
  }
}
