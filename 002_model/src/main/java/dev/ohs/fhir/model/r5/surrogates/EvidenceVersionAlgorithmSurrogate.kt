/*
 * Converts Evidence's version-algorithm choice into flat serializable fields and back. toModel
 * joins the string, its element data and the coding into one VersionAlgorithm. fromModel fills
 * only the fields of the variant the model holds and leaves the rest null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Evidence.VersionAlgorithm
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class EvidenceVersionAlgorithmSurrogate(
  var versionAlgorithmString: String? = null,
  var _versionAlgorithmString: Element? = null,
  @Serializable(with = CodingSerializer::class) var versionAlgorithmCoding: Coding? = null,
) {
  fun toModel(): VersionAlgorithm {
    // The non-null assertion throws a NullPointerException if from returns null for these fields.
    return VersionAlgorithm.from(
      dev.ohs.fhir.model.r5.String.of(versionAlgorithmString, _versionAlgorithmString),
      versionAlgorithmCoding,
    )!!
  }
  companion object {
    fun fromModel(model: VersionAlgorithm): EvidenceVersionAlgorithmSurrogate {
      return EvidenceVersionAlgorithmSurrogate(
        model.asString()?.value?.value,
        model.asString()?.value?.toElement(),
        model.asCoding()?.value,
      )
    }
  }
}
