/*
 * Converts a ConceptMap.Target choice value to and from a flat serializable form that holds
 * separate uri and canonical value/element pairs.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.ConceptMap
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Uri

import kotlinx.serialization.Serializable

@Serializable
internal data class ConceptMapTargetSurrogate(
  var targetUri: String? = null,
  var _targetUri: Element? = null,
  var targetCanonical: String? = null,
  var _targetCanonical: Element? = null
) {
  /**
   * If ConceptMap.Target.from returns null, the !! makes this throw a NullPointerException.
   */
  fun toModel(): ConceptMap.Target = ConceptMap.Target.from(
    Uri.of(targetUri, _targetUri), Canonical.of(targetCanonical, _targetCanonical)
  )!!

  companion object {
    /** Splits the choice-typed target into its uri and canonical value/element pairs. */
    fun fromModel(model: ConceptMap.Target): ConceptMapTargetSurrogate =
      with(model) {
        // Arguments are positional, so they must stay in constructor order: uri value, uri
        // element, canonical value, canonical element.
        ConceptMapTargetSurrogate(
          asUri()?.value?.value,
          asUri()?.value?.toElement(),
          asCanonical()?.value?.value,
          asCanonical()?.value?.toElement()
        )
      }
  }
}
