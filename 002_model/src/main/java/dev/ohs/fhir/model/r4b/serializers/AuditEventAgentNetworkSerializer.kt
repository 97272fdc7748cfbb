/*
 * Serializes the nested AuditEvent.Agent.Network type through AuditEventAgentNetworkSurrogate.
 * Decode reads the surrogate and calls toModel, and encode calls fromModel and writes the
 * surrogate, passing the encoder and decoder through unchanged.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.AuditEvent
import dev.ohs.fhir.model.r4b.surrogates.AuditEventAgentNetworkSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object AuditEventAgentNetworkSerializer : KSerializer<AuditEvent.Agent.Network> {
  internal val surrogateSerializer: KSerializer<AuditEventAgentNetworkSurrogate> by lazy {
    AuditEventAgentNetworkSurrogate.serializer()
  }

  /**
   * Reports the serial name Network over the surrogate's element layout. Both this descriptor and
   * the surrogate serializer are created once, on first access.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(
      serialName = "Network",
      original = surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): AuditEvent.Agent.Network {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: AuditEvent.Agent.Network) {
    surrogateSerializer.serialize(encoder, AuditEventAgentNetworkSurrogate.fromModel(value))
  }
}
