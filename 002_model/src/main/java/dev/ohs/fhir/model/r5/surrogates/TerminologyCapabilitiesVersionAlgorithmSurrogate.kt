/*
 * Converts the string-or-Coding version algorithm of TerminologyCapabilities to and from a flat
 * serializable form with one field per alternative, keeping the string's value and its element
 * data in separate fields.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.TerminologyCapabilities
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TerminologyCapabilitiesVersionAlgorithmSurrogate(
    var versionAlgorithmString: String? = null,
    var _versionAlgorithmString: Element? = null,
    @Serializable(with = CodingSerializer::class)
    var versionAlgorithmCoding: Coding? = null,
) {
  companion object {
    /**
     * Only the fields for the alternative the model holds get values; a string fills both its
     * value and its underscore-prefixed companion.
     */
    fun fromModel(model: TerminologyCapabilities.VersionAlgorithm): TerminologyCapabilitiesVersionAlgorithmSurrogate =
        with(model) {
          TerminologyCapabilitiesVersionAlgorithmSurrogate(
              asString()?.value?.value,
              asString()?.value?.toElement(),
              asCoding()?.value,
          )
        }
  }

  /**
   * Rejoins the string's value and element data into one String before from picks the alternative.
   */
  fun toModel(): TerminologyCapabilities.VersionAlgorithm =
      TerminologyCapabilities.VersionAlgorithm.from(
          dev.ohs.fhir.model.r5.String.of(versionAlgorithmString, _versionAlgorithmString),
          versionAlgorithmCoding,
      )!!
}
