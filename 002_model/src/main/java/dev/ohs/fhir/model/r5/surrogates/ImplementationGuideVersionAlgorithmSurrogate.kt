/*
 * Converts the ImplementationGuide version-algorithm choice to and from a flat serializable form
 * that holds a string value, that string's element data and a coding.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ImplementationGuide
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ImplementationGuideVersionAlgorithmSurrogate(
  public var versionAlgorithmString: kotlin.String? = null,
  public var _versionAlgorithmString: Element? = null,
  @Serializable(with = CodingSerializer::class)
  public var versionAlgorithmCoding: Coding? = null,
) {
  /**
   * The string value and its element are combined into one String before calling from; the !!
   * throws if from returns null.
   */
  public fun toModel(): ImplementationGuide.VersionAlgorithm =
    ImplementationGuide.VersionAlgorithm.from(dev.ohs.fhir.model.r5.String.of(versionAlgorithmString,
        _versionAlgorithmString), versionAlgorithmCoding)!!

  public companion object {
    public fun fromModel(model: ImplementationGuide.VersionAlgorithm):
        ImplementationGuideVersionAlgorithmSurrogate {
      // The null-safe chains below leave a field null whenever its accessor returns null.
      val string = model.asString()
      val coding = model.asCoding()
      return ImplementationGuideVersionAlgorithmSurrogate(string?.value?.value,
          string?.value?.toElement(), coding?.value)
    }
  }
}
