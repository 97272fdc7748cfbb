/*
 * Maps CompartmentDefinition.VersionAlgorithm to and from a flat serializable shape with one field
 * per choice variant. The string variant is split into its raw value and a separate
 * underscore-prefixed Element, so toModel rebuilds it from both.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.CompartmentDefinition
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class CompartmentDefinitionVersionAlgorithmSurrogate(
  var versionAlgorithmString: String? = null,
  var _versionAlgorithmString: Element? = null,
  @Serializable(with = CodingSerializer::class) var versionAlgorithmCoding: Coding? = null,
) {
  fun toModel(): CompartmentDefinition.VersionAlgorithm {
    // Both candidates are handed to from, and the !! throws a NullPointerException whenever from
    // returns null.
    return CompartmentDefinition.VersionAlgorithm.from(
      stringValue = dev.ohs.fhir.model.r5.String.of(versionAlgorithmString, _versionAlgorithmString),
      codingValue = versionAlgorithmCoding,
    )!!
  }

  companion object {
    fun fromModel(model: CompartmentDefinition.VersionAlgorithm): CompartmentDefinitionVersionAlgorithmSurrogate {
      // Each variant's fields are filled only when asString or asCoding returns non-null; the
      // other fields stay null.
      return CompartmentDefinitionVersionAlgorithmSurrogate(
        versionAlgorithmString = model.asString()?.value?.value,
        _versionAlgorithmString = model.asString()?.value?.toElement(),
        versionAlgorithmCoding = model.asCoding()?.value,
      )
    }
  }
}
