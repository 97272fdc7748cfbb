/*
 * Converts a capability statement messaging endpoint between its model type and a flat
 * serializable shape. The address travels as a plain string in `address` plus its extra element
 * data in `_address`. toModel merges the two into a Url and turns absent extension lists into
 * empty ones; fromModel reverses both steps.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CapabilityStatement
import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Url
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class CapabilityStatementMessagingEndpointSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodingSerializer::class) var protocol: Coding,
  var address: String? = null,
  var _address: Element? = null
) {
  fun toModel(): CapabilityStatement.Messaging.Endpoint {
    val extensionModel = extension ?: emptyList()
    val modifierExtensionModel = modifierExtension ?: emptyList()
    // The `!!` throws a NullPointerException when Url.of returns null, so decoding fails at this
    // point rather than building an endpoint without an address.
    val addressModel = Url.of(address, _address)!!
    return CapabilityStatement.Messaging.Endpoint(
      id = id,
      extension = extensionModel,
      modifierExtension = modifierExtensionModel,
      protocol = protocol,
      address = addressModel
    )
  }

  companion object {
    fun fromModel(
      model: CapabilityStatement.Messaging.Endpoint
    ): CapabilityStatementMessagingEndpointSurrogate {
      // Empty extension lists become null here, and toModel turns null back into an empty list, so
      // a round trip keeps them equal.
      return CapabilityStatementMessagingEndpointSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        protocol = model.protocol,
        address = model.address.value,
        _address = model.address.toElement()
      )
    }
  }
}
