/*
 * Maps the choice type CapabilityStatement.VersionAlgorithm to and from a flat serializable form
 * holding one nullable field per alternative, plus the string's Element sidecar.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CapabilityStatement
import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import kotlinx.serialization.Serializable

@Serializable
data class CapabilityStatementVersionAlgorithmSurrogate(
  var versionAlgorithmString: String? = null,
  var _versionAlgorithmString: Element? = null,
  @Serializable(with = CodingSerializer::class) var versionAlgorithmCoding: Coding? = null,
) {
  /**
   * Merges the string value with its sidecar, lets from choose the alternative, and throws
   * NullPointerException via !! if from returns null.
   */
  fun toModel(): CapabilityStatement.VersionAlgorithm =
    CapabilityStatement.VersionAlgorithm.from(
      dev.ohs.fhir.model.r5.String.of(
        versionAlgorithmString,
        _versionAlgorithmString,
      ),
      versionAlgorithmCoding,
    )!!

  companion object {
    /**
     * Fields for alternatives the model does not hold stay null.
     */
    fun fromModel(model: CapabilityStatement.VersionAlgorithm): CapabilityStatementVersionAlgorithmSurrogate =
      CapabilityStatementVersionAlgorithmSurrogate(
        model.asString()?.value?.value,
        model.asString()?.value?.toElement(),
        model.asCoding()?.value,
      )
  }
}
