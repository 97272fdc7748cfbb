/*
 * Serializable flat form of a message source endpoint, which holds either a url or a reference.
 * toModel and fromModel convert between this shape and the model type.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.MessageHeader
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Url
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class MessageHeaderSourceEndpointSurrogate(
  var endpointUrl: String? = null,
  var _endpointUrl: Element? = null,
  var endpointReference: @Serializable(with = ReferenceSerializer::class) Reference? = null,
) {
  /**
   * Url.of joins the url string with its sibling Element, and the !! throws if from returns null.
   */
  fun toModel() =
    MessageHeader.Source.Endpoint.from(
      urlValue = Url.of(value = endpointUrl, element = _endpointUrl),
      referenceValue = endpointReference,
    )!!

  companion object {
    /**
     * Only the fields for the branch the model holds are filled, and the other fields stay null.
     */
    fun fromModel(model: MessageHeader.Source.Endpoint) =
      with(model) {
        MessageHeaderSourceEndpointSurrogate(
          endpointUrl = asUrl()?.value?.value,
          _endpointUrl = asUrl()?.value?.toElement(),
          endpointReference = asReference()?.value,
        )
      }
  }
}
