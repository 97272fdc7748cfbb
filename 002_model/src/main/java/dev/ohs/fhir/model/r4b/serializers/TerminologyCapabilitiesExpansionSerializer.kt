/*
 * Encodes and decodes TerminologyCapabilities.Expansion through
 * TerminologyCapabilitiesExpansionSurrogate. The object holds no field logic of its own and only
 * converts between the two types around the surrogate's generated serializer.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.TerminologyCapabilities
import dev.ohs.fhir.model.r4b.surrogates.TerminologyCapabilitiesExpansionSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TerminologyCapabilitiesExpansionSerializer :
  KSerializer<TerminologyCapabilities.Expansion> {
  internal val surrogateSerializer by lazy { TerminologyCapabilitiesExpansionSurrogate.serializer() }
  /**
   * Lazy because it reads surrogateSerializer, which is itself built only on first use; the first
   * read of descriptor triggers both.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(serialName = "Expansion", surrogateSerializer.descriptor)
  }
  override fun deserialize(decoder: Decoder): TerminologyCapabilities.Expansion = surrogateSerializer.deserialize(decoder = decoder).toModel()
  override fun serialize(
    encoder: Encoder,
    value: TerminologyCapabilities.Expansion,
  ) {
    surrogateSerializer.serialize(encoder, value = TerminologyCapabilitiesExpansionSurrogate.fromModel(value))
  }
}
