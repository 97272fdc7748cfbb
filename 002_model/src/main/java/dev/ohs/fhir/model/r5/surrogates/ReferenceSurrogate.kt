/*
 * Holds the JSON shape of a Reference, where each primitive field is carried as a plain value plus
 * an underscore-named Element, and converts it to and from the Reference model. toModel joins each
 * pair into one primitive, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ReferenceSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var reference: String? = null,
  var _reference: Element? = null,
  var type: String? = null,
  var _type: Element? = null,
  @Serializable(with = IdentifierSerializer::class) var identifier: Identifier? = null,
  var display: String? = null,
  var _display: Element? = null,
) {

  /**
   * Each value is rejoined with its underscore Element through the of factories; a missing
   * extension list becomes an empty list, so the model never holds null there.
   */
  fun toModel(): Reference {
    return Reference(
      id = id,
      extension = extension ?: listOf(),
      reference = dev.ohs.fhir.model.r5.String.of(reference, _reference),
      type = Uri.of(type, _type),
      identifier = identifier,
      display = dev.ohs.fhir.model.r5.String.of(display, _display),
    )
  }

  companion object {
    fun fromModel(model: Reference): ReferenceSurrogate {
      // An empty extension list is stored as null, the same default that toModel turns back into
      // an empty list.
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
