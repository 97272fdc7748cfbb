/*
 * Wraps the surrogate serializer for Bundle.Entry.Response, translating between model and
 * surrogate on each call so that the format rules live only in the surrogate.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Bundle
import dev.ohs.fhir.model.r5.surrogates.BundleEntryResponseSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BundleEntryResponseSerializer : KSerializer<Bundle.Entry.Response> {
  /**
   * Shared by the descriptor and both methods, and created once, on first use.
   */
  internal val surrogateSerializer by lazy { BundleEntryResponseSurrogate.serializer() }

  override val descriptor by lazy {
    SerialDescriptor("Response", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Bundle.Entry.Response {
    // toModel turns the decoded surrogate into the returned response.
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Bundle.Entry.Response) {
    surrogateSerializer.serialize(encoder, BundleEntryResponseSurrogate.fromModel(value))
  }
}
