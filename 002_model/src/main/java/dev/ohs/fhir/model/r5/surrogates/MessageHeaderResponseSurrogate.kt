/*
 * Converts between MessageHeader.Response and a flat kotlinx-serializable form: toModel builds the
 * model and fromModel builds the surrogate. The enumerated code is split into a plain code string
 * and a separate _code Element, and nested types use the named serializers.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.MessageHeader
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class MessageHeaderResponseSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(ExtensionSerializer::class) dev.ohs.fhir.model.r5.Extension>? = null,
  public var modifierExtension: List<@Serializable(ExtensionSerializer::class) dev.ohs.fhir.model.r5.Extension>? = null,
  @Serializable(IdentifierSerializer::class)
  public var identifier: dev.ohs.fhir.model.r5.Identifier,
  public var code: String? = null,
  public var _code: dev.ohs.fhir.model.r5.Element? = null,
  @Serializable(ReferenceSerializer::class)
  public var details: dev.ohs.fhir.model.r5.Reference? = null,
) {
  /**
   * Missing extension lists become empty lists, so passing empty lists through fromModel and then
   * toModel gives back empty lists. code must be present: a null code fails at code!! with a
   * NullPointerException before fromCode is called.
   */
  public fun toModel(): MessageHeader.Response =
      MessageHeader.Response(
          id = id,
          extension = extension ?: listOf(),
          modifierExtension = modifierExtension ?: listOf(),
          identifier = identifier,
          code =
              Enumeration.of(
                  MessageHeader.ResponseType.fromCode(code!!),
                  _code,
              ),
          details = details,
      )

  public companion object {
    // Empty extension lists are stored as null, and code is null whenever the enumeration's value
    // is null.
    public fun fromModel(model: MessageHeader.Response): MessageHeaderResponseSurrogate =
        MessageHeaderResponseSurrogate(
            id = model.id,
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            identifier = model.identifier,
            code = model.code.value?.code,
            _code = model.code.toElement(),
            details = model.details,
        )
  }
}
