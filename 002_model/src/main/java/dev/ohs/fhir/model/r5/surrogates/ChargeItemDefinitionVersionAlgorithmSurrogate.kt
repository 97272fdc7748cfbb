/*
 * Converts ChargeItemDefinition's versionAlgorithm choice between its model form and a flat
 * serializable shape with one nullable field per alternative.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ChargeItemDefinition
import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ChargeItemDefinitionVersionAlgorithmSurrogate(
  @SerialName("versionAlgorithmString") public var versionAlgorithmString: String? = null,
  @SerialName("_versionAlgorithmString") public var _versionAlgorithmString: Element? = null,
  @Serializable(with = CodingSerializer::class)
  @SerialName("versionAlgorithmCoding")
  public var versionAlgorithmCoding: Coding? = null,
) {
  /**
   * Joins the string value and its Element extras into one String through String.of, then lets
   * from pick the alternative; the !! throws NullPointerException whenever from returns null.
   */
  public fun toModel(): ChargeItemDefinition.VersionAlgorithm =
    ChargeItemDefinition.VersionAlgorithm.from(
      dev.ohs.fhir.model.r5.String.of(versionAlgorithmString,
          _versionAlgorithmString),
      versionAlgorithmCoding,
    )!!

  public companion object {
    public
        /**
         * Safe calls leave a field null wherever asString or asCoding gives null. The string
         * alternative splits into its plain value and its Element extras under the
         * underscore-prefixed key.
         */
        fun fromModel(model: ChargeItemDefinition.VersionAlgorithm):
        ChargeItemDefinitionVersionAlgorithmSurrogate =
      ChargeItemDefinitionVersionAlgorithmSurrogate(versionAlgorithmString =
          model.asString()?.value?.value, _versionAlgorithmString =
          model.asString()?.value?.toElement(), versionAlgorithmCoding =
          model.asCoding()?.value)
  }
}
