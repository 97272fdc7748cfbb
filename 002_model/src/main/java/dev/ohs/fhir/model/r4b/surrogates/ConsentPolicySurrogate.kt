/*
 * Converts a consent policy between the domain model and a flat serializable form that splits each
 * URI field into a string value and a separate element. fromModel builds this form from the model,
 * and toModel rebuilds the model from it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Consent
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ConsentPolicySurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var authority: String? = null,
  var _authority: Element? = null,
  var uri: String? = null,
  var _uri: Element? = null,
) {
  companion object {
    /**
     * Empty extension lists become null here, and toModel turns null back into an empty list, so
     * an empty list and an absent one produce the same model.
     */
    fun fromModel(model: Consent.Policy) =
      with(model) {
        ConsentPolicySurrogate(
          id,
          extension.takeIf { it.isNotEmpty() },
          modifierExtension.takeIf { it.isNotEmpty() },
          authority?.value,
          authority?.toElement(),
          uri?.value,
          uri?.toElement(),
        )
      }
  }

  /**
   * Each URI is rebuilt by passing its string value together with its matching underscore element
   * to Uri.of.
   */
  fun toModel() =
    Consent.Policy(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      authority = Uri.of(authority, _authority),
      uri = Uri.of(uri, _uri),
    )
}
