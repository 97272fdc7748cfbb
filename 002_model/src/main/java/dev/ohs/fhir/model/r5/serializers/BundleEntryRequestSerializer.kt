/*
 * Encodes Bundle.Entry.Request in two steps: fromModel turns it into a surrogate, then the
 * surrogate's serializer writes that surrogate. Decoding runs the same steps in reverse.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Bundle
import dev.ohs.fhir.model.r5.surrogates.BundleEntryRequestSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BundleEntryRequestSerializer : KSerializer<Bundle.Entry.Request> {
  internal val surrogateSerializer by lazy { BundleEntryRequestSurrogate.serializer() }

  override val descriptor by lazy {
    // The field layout comes entirely from the surrogate; only the serial name differs.
    SerialDescriptor("Request", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Bundle.Entry.Request {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Bundle.Entry.Request) {
    // The value is converted before any output is written.
    surrogateSerializer.serialize(encoder, BundleEntryRequestSurrogate.fromModel(value))
  }
}
