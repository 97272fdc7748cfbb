/*
 * Serializes Bundle.Entry through its surrogate in both directions; the surrogate's serializer
 * defines which fields are read and written.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Bundle
import dev.ohs.fhir.model.r5.surrogates.BundleEntrySurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BundleEntrySerializer : KSerializer<Bundle.Entry> {
  internal val surrogateSerializer by lazy { BundleEntrySurrogate.serializer() }

  override val descriptor by lazy {
    // Same element layout as the surrogate, named "Entry".
    SerialDescriptor("Entry", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Bundle.Entry {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Bundle.Entry) {
    // Each call converts the value with fromModel before encoding.
    surrogateSerializer.serialize(encoder, BundleEntrySurrogate.fromModel(value))
  }
}
