/*
 * Converts Library's version-algorithm choice between the model type and a flat serializable form
 * holding either a string, with its extension element kept in a separate underscore field, or a
 * coding.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Library
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class LibraryVersionAlgorithmSurrogate(
  public var versionAlgorithmString: String? = null,
  public var _versionAlgorithmString: Element? = null,
  @Serializable(with = CodingSerializer::class) public var versionAlgorithmCoding: Coding? = null
) {
    /**
     * Merges the string value and its element into one String, then lets from choose the
     * alternative; the !! throws if from returns null.
     */
    public fun toModel(): Library.VersionAlgorithm = Library.VersionAlgorithm.from(
      dev.ohs.fhir.model.r5.String.of(versionAlgorithmString, _versionAlgorithmString),
      versionAlgorithmCoding
    )!!

    public companion object {
        /**
         * Each field stays null when the matching as-call returns null, so the variant the model
         * does not hold is left out of the output.
         */
        public fun fromModel(model: Library.VersionAlgorithm): LibraryVersionAlgorithmSurrogate =
      LibraryVersionAlgorithmSurrogate(
        model.asString()?.value?.value,
        model.asString()?.value?.toElement(),
        model.asCoding()?.value
      )
    }
}
