/*
 * Serializes AuditEvent.Agent by round-tripping through AuditEventAgentSurrogate. Decoding yields
 * a surrogate that toModel turns into the model, and encoding builds a surrogate with fromModel
 * for the surrogate serializer to write.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.AuditEvent
import dev.ohs.fhir.model.r4b.surrogates.AuditEventAgentSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object AuditEventAgentSerializer : KSerializer<AuditEvent.Agent> {
  internal val surrogateSerializer: KSerializer<AuditEventAgentSurrogate> by lazy {
    AuditEventAgentSurrogate.serializer()
  }

  /**
   * Uses the serial name Agent with the surrogate descriptor's elements and is created lazily.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(
      serialName = "Agent",
      original = surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): AuditEvent.Agent {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: AuditEvent.Agent) {
    surrogateSerializer.serialize(encoder, AuditEventAgentSurrogate.fromModel(value))
  }
}
