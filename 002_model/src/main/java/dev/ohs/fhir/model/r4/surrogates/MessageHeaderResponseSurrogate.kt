/*
 * Converts a MessageHeader.Response to and from a flat serializable form. Primitive fields are
 * held as a raw string plus an underscore-prefixed Element, and fromModel and toModel split and
 * rejoin each pair.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Id
import dev.ohs.fhir.model.r4.MessageHeader
import dev.ohs.fhir.model.r4.Reference
import kotlinx.serialization.Serializable

@Serializable
internal data class MessageHeaderResponseSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var identifier: String? = null,
  var _identifier: Element? = null,
  var code: String? = null,
  var _code: Element? = null,
  var details: Reference? = null,
) {
  /**
   * Lists that are null come back as empty lists. A null code, or a null result from Id.of, throws
   * NullPointerException through the !! operator.
   */
  fun toModel() =
    MessageHeader.Response(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      identifier = Id.of(identifier, _identifier)!!,
      code = Enumeration.of(MessageHeader.ResponseType.fromCode(code!!), _code),
      details = details,
    )

  companion object {
    // Empty lists become null, and toModel turns them back into empty lists, so a round trip keeps
    // them empty.
    fun fromModel(model: MessageHeader.Response) =
      MessageHeaderResponseSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        identifier = model.identifier.value,
        _identifier = model.identifier.toElement(),
        code = model.code.value?.code,
        _code = model.code.toElement(),
        details = model.details,
      )
  }
}
