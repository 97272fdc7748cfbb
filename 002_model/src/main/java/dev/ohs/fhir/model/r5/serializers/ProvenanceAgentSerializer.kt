/*
 * Converts Provenance.Agent to and from its serialized form through ProvenanceAgentSurrogate.
 * Serialize maps the value with fromModel and writes the surrogate. Deserialize reads a surrogate
 * and returns toModel. No JSON-specific reshaping happens here, so the surrogate serializer
 * decides the format.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Provenance
import dev.ohs.fhir.model.r5.surrogates.ProvenanceAgentSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ProvenanceAgentSerializer : KSerializer<Provenance.Agent> {
  internal val surrogateSerializer by lazy { ProvenanceAgentSurrogate.serializer() }

  /**
   * The descriptor is the surrogate's, renamed to "Agent" and created lazily on first access.
   */
  override val descriptor: SerialDescriptor by lazy { SerialDescriptor("Agent", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): Provenance.Agent {
    val surrogate = surrogateSerializer.deserialize(decoder)
    return surrogate.toModel()
  }

  override fun serialize(
    encoder: Encoder,
    value: Provenance.Agent,
  ) {
    surrogateSerializer.serialize(encoder, ProvenanceAgentSurrogate.fromModel(value))
  }
}
