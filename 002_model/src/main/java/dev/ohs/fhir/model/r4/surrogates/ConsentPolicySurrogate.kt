/*
 * Converts a FHIR R4 Consent.Policy to and from a flat serializable form. In that form each
 * URI-typed field is split into a raw string and a companion Element under an underscore-prefixed
 * name.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import kotlinx.serialization.Serializable

@Serializable
internal data class ConsentPolicySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var authority: String? = null,
  var _authority: Element? = null,
  var uri: String? = null,
  var _uri: Element? = null,
) {
  fun toModel(): dev.ohs.fhir.model.r4.Consent.Policy {
    return dev.ohs.fhir.model.r4.Consent.Policy(
      id = id,
      `extension` = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      authority = dev.ohs.fhir.model.r4.Uri.of(authority, _authority),
      uri = dev.ohs.fhir.model.r4.Uri.of(uri, _uri),
    )
  }

  companion object {
    fun fromModel(
      model: dev.ohs.fhir.model.r4.Consent.Policy,
    ): ConsentPolicySurrogate {
      return ConsentPolicySurrogate(
        id = model.id,
        extension = model.`extension`.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        authority = model.authority?.value,
        _authority = model.authority?.toElement(),
        uri = model.uri?.value,
        _uri = model.uri?.toElement(),
      )
    }
  }
}
