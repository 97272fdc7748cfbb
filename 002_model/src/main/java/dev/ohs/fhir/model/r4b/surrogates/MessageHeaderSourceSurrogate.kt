/*
 * Converts `MessageHeader.Source` to and from a flat serializable form. In that form each
 * primitive is split into a raw value field and an underscore-prefixed `Element` companion field.
 * `toModel` rebuilds each primitive by pairing the two fields, and `fromModel` splits it back out.
 * Extension lists are mapped between empty and null in both directions.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.MessageHeader
import dev.ohs.fhir.model.r4b.Url
import dev.ohs.fhir.model.r4b.serializers.ContactPointSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class MessageHeaderSourceSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) dev.ohs.fhir.model.r4b.Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) dev.ohs.fhir.model.r4b.Extension>? = null,
  var name: String? = null,
  var _name: dev.ohs.fhir.model.r4b.Element? = null,
  var software: String? = null,
  var _software: dev.ohs.fhir.model.r4b.Element? = null,
  var version: String? = null,
  var _version: dev.ohs.fhir.model.r4b.Element? = null,
  var contact: @Serializable(with = ContactPointSerializer::class) dev.ohs.fhir.model.r4b.ContactPoint? = null,
  var endpoint: String? = null,
  var _endpoint: dev.ohs.fhir.model.r4b.Element? = null,
) {
  /**
   * Null extension lists become empty lists here. The endpoint is required: if `Url.of` yields
   * null for the `endpoint`/`_endpoint` pair, `!!` throws a `NullPointerException`.
   */
  fun toModel(): MessageHeader.Source =
    MessageHeader.Source(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      name = dev.ohs.fhir.model.r4b.String.of(name, _name),
      software = dev.ohs.fhir.model.r4b.String.of(software, _software),
      version = dev.ohs.fhir.model.r4b.String.of(version, _version),
      contact = contact,
      endpoint = Url.of(endpoint, _endpoint)!!,
    )

  companion object {
    // Empty lists become null, so `extension = listOf()` is written as null. Absent optional
    // primitives such as `name` give null for both fields through safe calls. `endpoint` is read
    // without safe calls because the model holds it non-null.
    fun fromModel(model: MessageHeader.Source): MessageHeaderSourceSurrogate =
      MessageHeaderSourceSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        name = model.name?.value,
        _name = model.name?.toElement(),
        software = model.software?.value,
        _software = model.software?.toElement(),
        version = model.version?.value,
        _version = model.version?.toElement(),
        contact = model.contact,
        endpoint = model.endpoint.value,
        _endpoint = model.endpoint.toElement(),
      )
  }
}
