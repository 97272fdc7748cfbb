/*
 * Converts a CodeSystem version-algorithm choice between the model type and a flat serializable
 * form with one field per alternative.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeSystem
import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import kotlinx.serialization.Serializable

@Serializable
data class CodeSystemVersionAlgorithmSurrogate(
  var versionAlgorithmString: String? = null,
  var _versionAlgorithmString: Element? = null,
  var versionAlgorithmCoding: Coding? = null,
) {
  /**
   * Joins the string value with its Element before `from` picks the alternative; the !! throws if
   * `from` returns null.
   */
  fun toModel(): CodeSystem.VersionAlgorithm =
    CodeSystem.VersionAlgorithm.from(
      dev.ohs.fhir.model.r5.String.of(versionAlgorithmString, _versionAlgorithmString),
      versionAlgorithmCoding,
    )!!

  companion object {
    /**
     * When asString or asCoding returns null, that alternative's fields stay null.
     */
    fun fromModel(model: CodeSystem.VersionAlgorithm): CodeSystemVersionAlgorithmSurrogate =
      with(model) {
        CodeSystemVersionAlgorithmSurrogate(
          asString()?.value?.value,
          asString()?.value?.toElement(),
          asCoding()?.value,
        )
      }
  }
}
