/*
 * Converts Provenance.Entity to and from its serialized form through ProvenanceEntitySurrogate.
 * Serialize maps the value with fromModel and writes the surrogate. Deserialize reads a surrogate
 * and returns toModel. No JSON-specific reshaping happens here, so the surrogate serializer
 * decides the format.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Provenance
import dev.ohs.fhir.model.r5.surrogates.ProvenanceEntitySurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ProvenanceEntitySerializer : KSerializer<Provenance.Entity> {
  internal val surrogateSerializer by lazy { ProvenanceEntitySurrogate.serializer() }

  /**
   * The descriptor is the surrogate's, renamed to "Entity" and created lazily on first access.
   */
  override val descriptor: SerialDescriptor by lazy { SerialDescriptor("Entity", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): Provenance.Entity {
    val surrogate = surrogateSerializer.deserialize(decoder)
    return surrogate.toModel()
  }

  override fun serialize(
    encoder: Encoder,
    value: Provenance.Entity,
  ) {
    surrogateSerializer.serialize(encoder, ProvenanceEntitySurrogate.fromModel(value))
  }
}
