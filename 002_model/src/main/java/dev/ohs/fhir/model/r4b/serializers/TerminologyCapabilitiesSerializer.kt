/*
 * Serializes the TerminologyCapabilities resource as a whole. It converts the resource to
 * TerminologyCapabilitiesSurrogate before encoding and back after decoding, leaving the
 * element-by-element work to the surrogate's generated serializer.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.TerminologyCapabilities
import dev.ohs.fhir.model.r4b.surrogates.TerminologyCapabilitiesSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TerminologyCapabilitiesSerializer : KSerializer<TerminologyCapabilities> {
  internal val surrogateSerializer by lazy { TerminologyCapabilitiesSurrogate.serializer() }
  /**
   * Same element layout as the surrogate descriptor, published under the name
   * TerminologyCapabilities.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(serialName = "TerminologyCapabilities", surrogateSerializer.descriptor)
  }
  override fun deserialize(decoder: Decoder): TerminologyCapabilities = surrogateSerializer.deserialize(decoder = decoder).toModel()
  override fun serialize(
    encoder: Encoder,
    value: TerminologyCapabilities,
  ) {
    // The conversion finishes before anything is written to the encoder.
    surrogateSerializer.serialize(encoder, value = TerminologyCapabilitiesSurrogate.fromModel(value))
  }
}
