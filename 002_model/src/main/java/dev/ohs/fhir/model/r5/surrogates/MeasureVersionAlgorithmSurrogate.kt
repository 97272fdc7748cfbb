/*
 * Converts a Measure.VersionAlgorithm choice to and from a flat serializable form with one
 * nullable property per branch. fromModel fills the fields for whichever branch the model holds,
 * and toModel rebuilds the choice from them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Measure
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class MeasureVersionAlgorithmSurrogate(
  public var versionAlgorithmString: String? = null,
  @SerialName("_versionAlgorithmString") public var _versionAlgorithmString: Element? = null,
  @Serializable(CodingSerializer::class) public var versionAlgorithmCoding: Coding? = null,
) {
  public companion object {
    /**
     * The string branch is split into its raw text and its Element, which is serialized under
     * "_versionAlgorithmString"; when asString() gives null, both stay null.
     */
    public fun fromModel(model: Measure.VersionAlgorithm): MeasureVersionAlgorithmSurrogate =
      MeasureVersionAlgorithmSurrogate(
        versionAlgorithmString = model.asString()?.value?.value,
        _versionAlgorithmString = model.asString()?.value?.toElement(),
        versionAlgorithmCoding = model.asCoding()?.value,
      )
  }

  /**
   * If Measure.VersionAlgorithm.from returns null, the !! throws a NullPointerException rather
   * than returning null.
   */
  public fun toModel(): Measure.VersionAlgorithm =
    Measure.VersionAlgorithm.from(
      dev.ohs.fhir.model.r5.String.of(versionAlgorithmString, _versionAlgorithmString),
      versionAlgorithmCoding,
    )!!
}
