/*
 * Converts a CapabilityStatement messaging endpoint between its domain model and a flat
 * serializable form, in which the address is held as a raw string in address plus an Element in
 * _address. toModel rebuilds the model after decoding, and fromModel flattens a model before
 * encoding.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CapabilityStatement
import dev.ohs.fhir.model.r4.Coding
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Url
import dev.ohs.fhir.model.r4.serializers.CodingSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class CapabilityStatementMessagingEndpointSurrogate(
  // BackboneElement
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodingSerializer::class) var protocol: Coding,
  var address: String? = null,
  var _address: Element? = null,
) {
  fun toModel(): CapabilityStatement.Messaging.Endpoint {
    // Missing extension lists become empty lists. If Url.of returns null for the address pair, the
    // !! throws, so conversion fails instead of building an endpoint without an address.
    return CapabilityStatement.Messaging.Endpoint(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      protocol = this.protocol,
      address = Url.of(this.address, _address)!!,
    )
  }

  companion object {
    fun fromModel(
      model: CapabilityStatement.Messaging.Endpoint
    ): CapabilityStatementMessagingEndpointSurrogate {
      // Empty lists are stored as null, the reverse of toModel, so a model with no extensions
      // converts back to empty lists.
      return CapabilityStatementMessagingEndpointSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        protocol = model.protocol,
        address = model.address.value,
        _address = model.address.toElement(),
      )
    }
  }
}
