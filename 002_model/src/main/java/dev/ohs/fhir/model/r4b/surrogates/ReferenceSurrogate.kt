/*
 * Converts a Reference model to and from a flat serializable form in which each primitive's value
 * and its Element metadata sit in separate properties, the underscore-prefixed ones holding the
 * metadata. toModel rebuilds the model from these pairs, and fromModel splits the model back into
 * them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ReferenceSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var reference: String? = null,
  var _reference: Element? = null,
  var type: String? = null,
  var _type: Element? = null,
  @Serializable(IdentifierSerializer::class) var identifier: Identifier? = null,
  var display: String? = null,
  var _display: Element? = null,
) {
  /**
   * A null extension list becomes an empty list, so the model always holds a non-null list. Each
   * value is joined with its underscore partner through the matching of call.
   */
  fun toModel(): Reference =
    Reference(
      id = id,
      extension = extension.orEmpty(),
      reference = dev.ohs.fhir.model.r4b.String.of(reference, _reference),
      type = Uri.of(type, _type),
      identifier = identifier,
      display = dev.ohs.fhir.model.r4b.String.of(display, _display),
    )

  companion object {
    // An empty extension list is stored as null, so an empty list makes the round trip empty, then
    // null, then empty again. Each primitive splits into value and toElement(), and both stay null
    // when the model field is null.
    fun fromModel(model: Reference): ReferenceSurrogate =
      ReferenceSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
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
