/*
 * Converts a ConceptMap.VersionAlgorithm choice to and from separate string, string-extension and
 * coding fields for kotlinx serialization; fromModel fills the fields of whichever variant
 * asString or asCoding yields.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.ConceptMap
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ConceptMapVersionAlgorithmSurrogate(
  public var versionAlgorithmString: String? = null,
  public var _versionAlgorithmString: Element? = null,
  @Serializable(CodingSerializer::class)
  public var versionAlgorithmCoding: Coding? = null,
) {
  public companion object {
    public fun fromModel(model: ConceptMap.VersionAlgorithm): ConceptMapVersionAlgorithmSurrogate =
        model.run {
      ConceptMapVersionAlgorithmSurrogate(
        asString()?.value?.value,
        asString()?.value?.toElement(),
        asCoding()?.value,
      )
    }
  }

  /**
   * The string value and its Element are joined by String.of before from picks the variant; !!
   * throws if from returns null.
   */
  public fun toModel(): ConceptMap.VersionAlgorithm = ConceptMap.VersionAlgorithm.from(
      dev.ohs.fhir.model.r5.String.of(versionAlgorithmString, _versionAlgorithmString),
      versionAlgorithmCoding,
  )!!
}
