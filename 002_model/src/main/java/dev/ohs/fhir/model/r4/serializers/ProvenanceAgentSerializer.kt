/*
 * Serializes Provenance.Agent through ProvenanceAgentSurrogate. On encode the model is converted
 * with fromModel and the surrogate is written; on decode a surrogate is read and turned back with
 * toModel. The surrogate serializer and the descriptor are both lazy, so neither is built until it
 * is first used.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.Provenance
import dev.ohs.fhir.model.r4.surrogates.ProvenanceAgentSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ProvenanceAgentSerializer : KSerializer<Provenance.Agent> {
  internal val surrogateSerializer: KSerializer<ProvenanceAgentSurrogate> by lazy {
    ProvenanceAgentSurrogate.serializer()
  }

  /**
   * Wraps the surrogate's descriptor under the serial name "Agent", so formats see the surrogate's
   * field layout reported with this type's name.
   */
  @ExperimentalSerializationApi
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("Agent", surrogateSerializer.descriptor)
  }

  override fun serialize(encoder: Encoder, value: Provenance.Agent) {
    surrogateSerializer.serialize(
      encoder,
      ProvenanceAgentSurrogate.fromModel(value),
    )
  }

  override fun deserialize(decoder: Decoder): Provenance.Agent {
    return surrogateSerializer.deserialize(decoder).toModel()
  }
}
