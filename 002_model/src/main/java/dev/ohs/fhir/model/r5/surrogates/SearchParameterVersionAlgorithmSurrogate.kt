/*
 * Converts a SearchParameter version-algorithm choice to and from flat serializable fields: a
 * string value, its companion Element, and a Coding.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.SearchParameter
import kotlinx.serialization.Serializable

@Serializable
data class SearchParameterVersionAlgorithmSurrogate(
  var versionAlgorithmString: String? = null,
  var _versionAlgorithmString: Element? = null,
  var versionAlgorithmCoding: Coding? = null,
) {
  fun toModel(): SearchParameter.VersionAlgorithm {
    // The string value and its Element are first combined into one model String. The !! makes
    // toModel throw if from returns null.
    return SearchParameter.VersionAlgorithm.from(
      dev.ohs.fhir.model.r5.String.of(
        versionAlgorithmString,
        _versionAlgorithmString,
      ),
      versionAlgorithmCoding,
    )!!
  }

  companion object {
    fun fromModel(model: SearchParameter.VersionAlgorithm): SearchParameterVersionAlgorithmSurrogate {
      // Each field is filled through a safe call, so any accessor that yields null leaves its
      // field null.
      return SearchParameterVersionAlgorithmSurrogate(
        versionAlgorithmString = model.asString()?.value?.value,
        _versionAlgorithmString = model.asString()?.value?.toElement(),
        versionAlgorithmCoding = model.asCoding()?.value,
      )
    }
  }
}
