/*
 * Lets kotlinx.serialization handle TerminologyCapabilities.Implementation by swapping it for
 * TerminologyCapabilitiesImplementationSurrogate at the boundary: fromModel runs before encoding
 * and toModel after decoding. The surrogate's generated serializer does the actual reading and
 * writing.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.TerminologyCapabilities
import dev.ohs.fhir.model.r4b.surrogates.TerminologyCapabilitiesImplementationSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TerminologyCapabilitiesImplementationSerializer :
  KSerializer<TerminologyCapabilities.Implementation> {
  /**
   * Internal, so other code in the same module can reach the surrogate serializer directly; the
   * descriptor below is derived from it.
   */
  internal val surrogateSerializer by lazy { TerminologyCapabilitiesImplementationSurrogate.serializer() }
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(serialName = "Implementation", surrogateSerializer.descriptor)
  }
  override fun deserialize(decoder: Decoder): TerminologyCapabilities.Implementation = surrogateSerializer.deserialize(decoder = decoder).toModel()
  override fun serialize(
    encoder: Encoder,
    value: TerminologyCapabilities.Implementation,
  ) {
    surrogateSerializer.serialize(encoder, value = TerminologyCapabilitiesImplementationSurrogate.fromModel(value))
  }
}
