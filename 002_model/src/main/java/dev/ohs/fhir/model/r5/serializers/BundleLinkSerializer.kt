/*
 * Converts Bundle.Link to its surrogate for output and back from it on input, with the surrogate's
 * serializer doing the format work.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Bundle
import dev.ohs.fhir.model.r5.surrogates.BundleLinkSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BundleLinkSerializer : KSerializer<Bundle.Link> {
  /**
   * Nothing is resolved until the first descriptor, serialize or deserialize call.
   */
  internal val surrogateSerializer by lazy { BundleLinkSurrogate.serializer() }

  override val descriptor by lazy {
    // Named "Link", with its layout borrowed from the surrogate.
    SerialDescriptor("Link", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Bundle.Link {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Bundle.Link) {
    surrogateSerializer.serialize(encoder, BundleLinkSurrogate.fromModel(value))
  }
}
