/*
 * Flattens the Requirements version-algorithm choice into nullable fields for serialization,
 * converting to the model through toModel and back through fromModel.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Requirements
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import kotlinx.serialization.Serializable

/**
 * Following FHIR JSON, the string's value and its id and extensions are kept in separate
 * versionAlgorithmString and _versionAlgorithmString fields.
 */
@Serializable
data class RequirementsVersionAlgorithmSurrogate(
  var versionAlgorithmString: String? = null,
  var _versionAlgorithmString: Element? = null,
  @Serializable(with = CodingSerializer::class)
  var versionAlgorithmCoding: Coding? = null,
) {
  fun toModel(): Requirements.VersionAlgorithm {
    // The !! throws when from returns null.
    return Requirements.VersionAlgorithm.from(
      dev.ohs.fhir.model.r5.String.of(versionAlgorithmString, _versionAlgorithmString),
      versionAlgorithmCoding,
    )!!
  }

  companion object {
    /**
     * Fields for a choice that asString or asCoding does not return stay null.
     */
    fun fromModel(model: Requirements.VersionAlgorithm): RequirementsVersionAlgorithmSurrogate {
      return RequirementsVersionAlgorithmSurrogate(
        versionAlgorithmString = model.asString()?.value?.value,
        _versionAlgorithmString = model.asString()?.value?.toElement(),
        versionAlgorithmCoding = model.asCoding()?.value,
      )
    }
  }
}
