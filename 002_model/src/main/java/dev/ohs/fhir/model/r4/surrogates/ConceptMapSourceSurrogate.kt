/*
 * Converts a ConceptMap.Source choice value to and from a serializable form that keeps each
 * variant in its own pair of fields: a primitive value plus an Element. fromModel splits the model
 * into those fields, and toModel passes both variants back to ConceptMap.Source.from.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.ConceptMap
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Uri
import kotlinx.serialization.Serializable

@Serializable
internal data class ConceptMapSourceSurrogate(
  var sourceUri: String? = null,
  var _sourceUri: Element? = null,
  var sourceCanonical: String? = null,
  var _sourceCanonical: Element? = null,
) {

  /**
   * The !! throws NullPointerException whenever ConceptMap.Source.from yields null.
   */
  fun toModel(): ConceptMap.Source =
    ConceptMap.Source.from(
      Uri.of(sourceUri, _sourceUri),
      Canonical.of(sourceCanonical, _sourceCanonical)
    )!!

  companion object {
    fun fromModel(model: ConceptMap.Source): ConceptMapSourceSurrogate {
      // Safe calls below leave a variant's pair of fields null when its accessor returns null.
      val sourceUri = model.asUri()
      val sourceCanonical = model.asCanonical()
      return ConceptMapSourceSurrogate(
        sourceUri = sourceUri?.value?.value,
        _sourceUri = sourceUri?.value?.toElement(),
        sourceCanonical = sourceCanonical?.value?.value,
        _sourceCanonical = sourceCanonical?.value?.toElement()
      )
    }
  }
}
