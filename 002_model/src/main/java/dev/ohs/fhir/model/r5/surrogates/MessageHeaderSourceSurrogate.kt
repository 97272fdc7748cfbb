/*
 * Holds MessageHeader.Source in a flat serializable shape, using FHIR JSON's split of primitive
 * strings into a value field and an underscore-prefixed Element field. toModel rebuilds the model
 * from the two halves, and fromModel flattens a model back into them. Endpoint and contact pass
 * through unchanged, each encoded by its own named serializer.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ContactPoint
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MessageHeader
import dev.ohs.fhir.model.r5.serializers.ContactPointSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.MessageHeaderSourceEndpointSerializer

import kotlinx.serialization.Serializable

@Serializable
public data class MessageHeaderSourceSurrogate(
  var id: kotlin.String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = MessageHeaderSourceEndpointSerializer::class)
  var endpoint: MessageHeader.Source.Endpoint? = null,
  var name: kotlin.String? = null,
  var _name: Element? = null,
  var software: kotlin.String? = null,
  var _software: Element? = null,
  var version: kotlin.String? = null,
  var _version: Element? = null,
  @Serializable(with = ContactPointSerializer::class)
  var contact: ContactPoint? = null,
) {
  /**
   * Null extension lists become empty lists, so the built Source always receives non-null lists.
   */
  public fun toModel(): MessageHeader.Source {
    val id = id
    val extension = extension ?: emptyList()
    val modifierExtension = modifierExtension ?: emptyList()
    val endpoint = endpoint
    // Each string is rebuilt from its value plus its underscore Element through String.of, so an
    // id or extension carried on the Element is kept with the value.
    val name = dev.ohs.fhir.model.r5.String.of(name, _name)
    val software = dev.ohs.fhir.model.r5.String.of(software, _software)
    val version = dev.ohs.fhir.model.r5.String.of(version, _version)
    val contact = contact

    return MessageHeader.Source(
      id = id,
      extension = extension,
      modifierExtension = modifierExtension,
      endpoint = endpoint,
      name = name,
      software = software,
      version = version,
      contact = contact,
    )
  }

  public companion object {
    /**
     * Empty extension lists are stored as null, so an empty list round-trips as empty, then null,
     * then empty again.
     */
    public fun fromModel(model: MessageHeader.Source): MessageHeaderSourceSurrogate =
      MessageHeaderSourceSurrogate(
        id = model.id,
        extension = model.extension.takeUnless { it.isEmpty() },
        modifierExtension = model.modifierExtension.takeUnless { it.isEmpty() },
        endpoint = model.endpoint,
        name = model.name?.value,
        _name = model.name?.toElement(),
        software = model.software?.value,
        _software = model.software?.toElement(),
        version = model.version?.value,
        _version = model.version?.toElement(),
        contact = model.contact,
      )
  }
}
