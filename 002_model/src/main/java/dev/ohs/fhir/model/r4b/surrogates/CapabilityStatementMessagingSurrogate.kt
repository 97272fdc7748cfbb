/*
 * Holds the serialized form of CapabilityStatement.Messaging, with each primitive field split into
 * a raw value and an underscore-prefixed Element for its id and extensions. toModel builds the
 * model object from these fields, and fromModel goes the other way. Lists are nullable here but
 * never null in the model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CapabilityStatement
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.UnsignedInt
import dev.ohs.fhir.model.r4b.serializers.CapabilityStatementMessagingEndpointSerializer
import dev.ohs.fhir.model.r4b.serializers.CapabilityStatementMessagingSupportedMessageSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class CapabilityStatementMessagingSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var endpoint:
      List<@Serializable(with = CapabilityStatementMessagingEndpointSerializer::class)
      CapabilityStatement.Messaging.Endpoint>? = null,
  public var reliableCache: Int? = null,
  public var _reliableCache: Element? = null,
  public var documentation: String? = null,
  public var _documentation: Element? = null,
  public var supportedMessage:
      List<@Serializable(with = CapabilityStatementMessagingSupportedMessageSerializer::class)
      CapabilityStatement.Messaging.SupportedMessage>? = null,
) {

  /**
   * Pairs reliableCache with _reliableCache through UnsignedInt.of, and documentation with
   * _documentation through Markdown.of, to rebuild the wrapped primitives. Any absent list becomes
   * an empty list, so the model never gets null lists.
   */
  public fun toModel(): CapabilityStatement.Messaging = CapabilityStatement.Messaging(id, extension ?: emptyList(),
      modifierExtension ?: emptyList(), endpoint ?: emptyList(),
      UnsignedInt.of(reliableCache, _reliableCache), Markdown.of(documentation, _documentation),
      supportedMessage ?: emptyList())

  public companion object {

    // Empty model lists become null here, and toModel turns null back into an empty list. If
    // reliableCache or documentation is null, both its value and its Element field stay null.
    public fun fromModel(model: CapabilityStatement.Messaging): CapabilityStatementMessagingSurrogate =
        CapabilityStatementMessagingSurrogate(model.id,
            model.extension.ifEmpty { null }, model.modifierExtension.ifEmpty { null },
            model.endpoint.ifEmpty { null }, model.reliableCache?.value,
            model.reliableCache?.toElement(), model.documentation?.value,
            model.documentation?.toElement(), model.supportedMessage.ifEmpty { null })
  }
}
