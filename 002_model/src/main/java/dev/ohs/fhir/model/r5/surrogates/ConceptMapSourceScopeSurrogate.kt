/*
 * Converts a ConceptMap.SourceScope, read as a uri or canonical, to and from a flat serializable
 * form in which each choice has a plain string field and an underscore-prefixed Element field.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.ConceptMap
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

@Serializable
internal data class ConceptMapSourceScopeSurrogate(
  var sourceScopeUri: String? = null,
  var _sourceScopeUri: Element? = null,
  var sourceScopeCanonical: String? = null,
  var _sourceScopeCanonical: Element? = null,
) {
  /**
   * Each typed value is rebuilt from its string and Element pair, and the !! turns a null result
   * from SourceScope.from into a NullPointerException.
   */
  fun toModel(): ConceptMap.SourceScope =
    ConceptMap.SourceScope.from(
      Uri.of(sourceScopeUri, _sourceScopeUri),
      Canonical.of(sourceScopeCanonical, _sourceScopeCanonical),
    )!!

  companion object {
    /**
     * A pair of fields stays null whenever asUri or asCanonical returns null.
     */
    fun fromModel(model: ConceptMap.SourceScope): ConceptMapSourceScopeSurrogate =
      ConceptMapSourceScopeSurrogate(
        sourceScopeUri = model.asUri()?.value?.value,
        _sourceScopeUri = model.asUri()?.value?.toElement(),
        sourceScopeCanonical = model.asCanonical()?.value?.value,
        _sourceScopeCanonical = model.asCanonical()?.value?.toElement(),
      )
  }
}
