/*
 * Converts a message header destination endpoint between its model form and a flat serializable
 * form, where the URL choice is split into a raw string plus its element data, and the reference
 * choice is kept as a Reference.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.MessageHeader
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Url
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class MessageHeaderDestinationEndpointSurrogate(
  public var endpointUrl: String? = null,
  public var _endpointUrl: Element? = null,
  public @Serializable(with = ReferenceSerializer::class) var endpointReference: Reference? = null,
) {
  /**
   * Rebuilds the URL from its string and element via Url.of, lets Endpoint.from pick the choice,
   * and throws if from returns null.
   */
  public fun toModel(): MessageHeader.Destination.Endpoint = MessageHeader.Destination.Endpoint.from(
    urlValue = Url.of(endpointUrl, _endpointUrl),
    referenceValue = endpointReference,
  )!!

  public companion object {
    /**
     * Only fields of the choice that asUrl or asReference returns are filled; the rest stay null.
     */
    public fun fromModel(model: MessageHeader.Destination.Endpoint): MessageHeaderDestinationEndpointSurrogate =
      MessageHeaderDestinationEndpointSurrogate(
        endpointUrl = model.asUrl()?.value?.value,
        _endpointUrl = model.asUrl()?.value?.toElement(),
        endpointReference = model.asReference()?.value,
      )
  }
}
