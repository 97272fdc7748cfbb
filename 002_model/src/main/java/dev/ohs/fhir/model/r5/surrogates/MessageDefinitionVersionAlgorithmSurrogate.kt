/*
 * Converts the MessageDefinition version-algorithm choice to and from a flat serializable form
 * with one nullable property per alternative. The string's value and its element metadata travel
 * as the separate "versionAlgorithmString" and "_versionAlgorithmString" properties.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.MessageDefinition
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class MessageDefinitionVersionAlgorithmSurrogate(
  @SerialName("versionAlgorithmString") var versionAlgorithmString: String? = null,
  @SerialName("_versionAlgorithmString") var _versionAlgorithmString: Element? = null,
  @SerialName("versionAlgorithmCoding")
  var versionAlgorithmCoding: @Serializable(with = CodingSerializer::class) Coding? = null,
) {
  /**
   * Recombines the split string with the coding, and the !! throws if from returns null.
   */
  fun toModel(): MessageDefinition.VersionAlgorithm =
    MessageDefinition.VersionAlgorithm.from(
      dev.ohs.fhir.model.r5.String.of(versionAlgorithmString, _versionAlgorithmString),
      versionAlgorithmCoding,
    )!!

  companion object {
    /**
     * Each field comes from the matching as-accessor, so a null accessor leaves that field null.
     */
    fun fromModel(model: MessageDefinition.VersionAlgorithm): MessageDefinitionVersionAlgorithmSurrogate =
      MessageDefinitionVersionAlgorithmSurrogate(
        versionAlgorithmString = model.asString()?.value?.value,
        _versionAlgorithmString = model.asString()?.value?.toElement(),
        versionAlgorithmCoding = model.asCoding()?.value,
      )
  }
}
