/*
 * Maps a Reference to and from a flat serializable form, where each primitive field is carried as
 * a raw value plus an underscore-prefixed Element, the split FHIR JSON uses. toModel and fromModel
 * convert in opposite directions over these pairs, while id and identifier pass through unchanged.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Uri
import kotlinx.serialization.Serializable

@Serializable
internal data class ReferenceSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null, // Extension

  var reference: String? = null, // string.value
  var _reference: Element? = null,

  var type: String? = null, // uri.value
  var _type: Element? = null,

  var identifier: Identifier? = null, // Identifier

  var display: String? = null, // string.value
  var _display: Element? = null,
) {

  /**
   * Each value is recombined with its Element by that type's of factory, and a null extension list
   * becomes empty, so the model never holds null there.
   */
  fun toModel(): Reference {
    return Reference(
      id = id,
      extension = extension ?: listOf(),
      reference = dev.ohs.fhir.model.r4.String.of(reference, _reference),
      type = Uri.of(type, _type),
      identifier = identifier,
      display = dev.ohs.fhir.model.r4.String.of(display, _display),
    )
  }

  companion object {
    fun fromModel(model: Reference): ReferenceSurrogate {
      // An empty extension list is stored as null, the reverse of the default that toModel
      // applies.
      return ReferenceSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        reference = model.reference?.value,
        _reference = model.reference?.toElement(),
        type = model.type?.value,
        _type = model.type?.toElement(),
        identifier = model.identifier,
        display = model.display?.value,
        _display = model.display?.toElement(),
      )
    }
  }
}
