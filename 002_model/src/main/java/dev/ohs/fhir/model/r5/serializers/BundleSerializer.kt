/*
 * Reads and writes Bundle through BundleSurrogate: its serializer handles the fields, while
 * fromModel and toModel convert between the two types.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Bundle
import dev.ohs.fhir.model.r5.surrogates.BundleSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BundleSerializer : KSerializer<Bundle> {
  internal val surrogateSerializer by lazy { BundleSurrogate.serializer() }

  override val descriptor by lazy {
    // Reports the surrogate's elements under the name "Bundle".
    SerialDescriptor("Bundle", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Bundle {
    // The decoded surrogate is converted with toModel before it is returned.
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Bundle) {
    surrogateSerializer.serialize(encoder, BundleSurrogate.fromModel(value))
  }
}
