/*
 * Converts the NamingSystem.VersionAlgorithm choice value to and from a flat serializable form
 * that holds a string, the string's Element, and a Coding as separate fields. The string and its
 * Element are split apart in fromModel and joined again through R5String.of in toModel.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.NamingSystem
import dev.ohs.fhir.model.r5.String as R5String
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import kotlinx.serialization.Serializable

// Flat surrogate for the `NamingSystem.VersionAlgorithm` choice type (String or Coding).
@Serializable
data class NamingSystemVersionAlgorithmSurrogate(
  var versionAlgorithmString: String? = null,
  var _versionAlgorithmString: Element? = null,
  var versionAlgorithmCoding: @Serializable(with = CodingSerializer::class) Coding? = null,
) {
  /**
   * The `!!` throws a NullPointerException whenever from returns null for these field values.
   */
  fun toModel(): NamingSystem.VersionAlgorithm =
    NamingSystem.VersionAlgorithm.from(
      R5String.of(versionAlgorithmString, _versionAlgorithmString),
      versionAlgorithmCoding,
    )!!

  companion object {
    /**
     * The string value and its Element both come from the same asString() result; when an accessor
     * returns null, its fields stay null.
     */
    fun fromModel(model: NamingSystem.VersionAlgorithm): NamingSystemVersionAlgorithmSurrogate =
      NamingSystemVersionAlgorithmSurrogate(
        versionAlgorithmString = model.asString()?.value?.value,
        _versionAlgorithmString = model.asString()?.value?.toElement(),
        versionAlgorithmCoding = model.asCoding()?.value,
      )
  }
}
