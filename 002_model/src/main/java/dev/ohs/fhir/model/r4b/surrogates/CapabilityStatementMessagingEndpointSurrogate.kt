/*
 * Holds the serialized shape of a capability statement messaging endpoint, with the address split
 * into a plain string plus a sibling element for its id and extensions. fromModel flattens the
 * model into this form, and toModel rebuilds it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CapabilityStatement
import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Url
import dev.ohs.fhir.model.r4b.serializers.CodingSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * protocol has no default, so decoding fails when it is absent; every other field may be missing.
 */
@Serializable
internal data class CapabilityStatementMessagingEndpointSurrogate(
  var id: String? = null,
  var extension: List<
    @Serializable(with = ExtensionSerializer::class)
    Extension
  >? = null,
  var modifierExtension: List<
    @Serializable(with = ExtensionSerializer::class)
    Extension
  >? = null,
  @Serializable(with = CodingSerializer::class)
  var protocol: Coding,
  var address: String? = null,
  var _address: Element? = null,
) {
  /**
   * Url.of merges address with _address. If it returns null for that pair, the !! throws a
   * NullPointerException.
   */
  fun toModel(): CapabilityStatement.Messaging.Endpoint = CapabilityStatement.Messaging.Endpoint(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    protocol = protocol,
    address = Url.of(
      value = address,
      element = _address,
    )!!,
  )

  companion object {
    // Empty extension lists become null here, and toModel turns null back into an empty list, so a
    // round trip keeps them empty.
    fun fromModel(model: CapabilityStatement.Messaging.Endpoint) = CapabilityStatementMessagingEndpointSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      protocol = model.protocol,
      address = model.address.value,
      _address = model.address.toElement(),
    )
  }
}
