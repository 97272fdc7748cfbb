/*
 * Converts between the flat, serializable fields of a value set's version algorithm and the
 * model's ValueSet.VersionAlgorithm type, using toModel in one direction and fromModel in the
 * other.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ValueSet
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ValueSetVersionAlgorithmSurrogate(
  var versionAlgorithmString: String? = null,
  var _versionAlgorithmString: Element? = null,
  @Serializable(with = CodingSerializer::class) var versionAlgorithmCoding: Coding? = null,
) {
  /**
   * The !! makes this throw a NullPointerException whenever from returns null.
   */
  fun toModel(): ValueSet.VersionAlgorithm =
    ValueSet.VersionAlgorithm.from(
      dev.ohs.fhir.model.r5.String.of(versionAlgorithmString, _versionAlgorithmString),
      versionAlgorithmCoding,
    )!!

  companion object {
    /**
     * The string's value and its Element data go into separate fields, following FHIR JSON's
     * primitive plus underscore-property convention.
     */
    fun fromModel(model: ValueSet.VersionAlgorithm): ValueSetVersionAlgorithmSurrogate {
      return ValueSetVersionAlgorithmSurrogate(
        versionAlgorithmString = model.asString()?.value?.value,
        _versionAlgorithmString = model.asString()?.value?.toElement(),
        versionAlgorithmCoding = model.asCoding()?.value,
      )
    }
  }
}
