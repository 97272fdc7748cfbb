/*
 * Flattens the PlanDefinition version-algorithm choice into separate serializable string and
 * Coding fields, and rebuilds the choice from them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.PlanDefinition.VersionAlgorithm
import dev.ohs.fhir.model.r5.serializers.CodingSerializer

import kotlinx.serialization.Serializable

@Serializable
internal data class PlanDefinitionVersionAlgorithmSurrogate(
    var versionAlgorithmString: String? = null,
    var _versionAlgorithmString: Element? = null,
    @Serializable(with = CodingSerializer::class) var versionAlgorithmCoding: Coding? = null
) {

  /**
   * The !! throws a NullPointerException whenever VersionAlgorithm.from returns null for these
   * inputs.
   */
  fun toModel(): VersionAlgorithm {
    return VersionAlgorithm.from(
        dev.ohs.fhir.model.r5.String.of(versionAlgorithmString, _versionAlgorithmString),
        versionAlgorithmCoding,
    )!!
  }

  companion object {
    /**
     * The string branch splits into its raw value and its Element part. A Coding model leaves both
     * string fields null.
     */
    fun fromModel(model: VersionAlgorithm): PlanDefinitionVersionAlgorithmSurrogate {
      return PlanDefinitionVersionAlgorithmSurrogate(
          versionAlgorithmString = model.asString()?.value?.value,
          _versionAlgorithmString = model.asString()?.value?.toElement(),
          versionAlgorithmCoding = model.asCoding()?.value,
      )
    }
  }
}
