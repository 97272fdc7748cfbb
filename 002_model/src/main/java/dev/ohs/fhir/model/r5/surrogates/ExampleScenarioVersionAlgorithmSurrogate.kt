/*
 * Converts an ExampleScenario version-algorithm choice between its model form and a flat
 * serializable shape. The shape has one optional field per variant, plus an Element beside the
 * string field.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ExampleScenario.VersionAlgorithm
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ExampleScenarioVersionAlgorithmSurrogate(
  public var versionAlgorithmString: String? = null,
  public var _versionAlgorithmString: Element? = null,
  @Serializable(with = CodingSerializer::class) public var versionAlgorithmCoding: Coding? = null,
) {

  /**
   * Rebuilds a String primitive from the raw value and its Element, then lets
   * VersionAlgorithm.from choose the variant; the !! throws if from returns null.
   */
  public fun toModel(): VersionAlgorithm =
    VersionAlgorithm.from(
      dev.ohs.fhir.model.r5.String.of(versionAlgorithmString, _versionAlgorithmString),
      versionAlgorithmCoding,
    )!!

  public companion object {

    /**
     * Splits a String variant into its raw value and its Element; the safe calls leave a field
     * null whenever asString or asCoding yields null.
     */
    public fun fromModel(model: VersionAlgorithm): ExampleScenarioVersionAlgorithmSurrogate {

      return ExampleScenarioVersionAlgorithmSurrogate(
        versionAlgorithmString = model.asString()?.value?.value,
        _versionAlgorithmString = model.asString()?.value?.toElement(),
        versionAlgorithmCoding = model.asCoding()?.value,
      )
    }
  }
}
