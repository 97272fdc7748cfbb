/*
 * Converts a ConceptMap source between the model and a flat serializable form with uri and
 * canonical variants, each a string plus its Element. fromModel fills pairs from the model's
 * accessors, and toModel rebuilds the source from both pairs.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.ConceptMap
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Uri
import kotlinx.serialization.Serializable

@Serializable
internal data class ConceptMapSourceSurrogate(
  var sourceUri: String? = null,
  var _sourceUri: Element? = null,
  var sourceCanonical: String? = null,
  var _sourceCanonical: Element? = null
) {
  /**
   * The !! throws a NullPointerException whenever from returns null.
   */
  fun toModel(): ConceptMap.Source = ConceptMap.Source.from(
      Uri.of(sourceUri, _sourceUri),
      Canonical.of(sourceCanonical, _sourceCanonical),
    )!!

  companion object {
    fun fromModel(model: ConceptMap.Source): ConceptMapSourceSurrogate {
      // When asUri yields null, both uri fields stay null; the canonical pair follows the same
      // rule.
      val sourceUri = model.asUri()?.value?.value
      val _sourceUri = model.asUri()?.value?.toElement()
      val sourceCanonical = model.asCanonical()?.value?.value
      val _sourceCanonical = model.asCanonical()?.value?.toElement()
      return ConceptMapSourceSurrogate(sourceUri, _sourceUri, sourceCanonical, _sourceCanonical)
    }
  }
}
