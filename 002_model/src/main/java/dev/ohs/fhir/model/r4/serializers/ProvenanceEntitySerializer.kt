/*
 * Converts Provenance.Entity by going through ProvenanceEntitySurrogate. Writing maps the model
 * with fromModel and hands the result to the surrogate's serializer. Reading decodes a surrogate
 * and returns its toModel result. The serializer and descriptor are lazy and are built on first
 * access.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.Provenance
import dev.ohs.fhir.model.r4.surrogates.ProvenanceEntitySurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ProvenanceEntitySerializer : KSerializer<Provenance.Entity> {
  internal val surrogateSerializer: KSerializer<ProvenanceEntitySurrogate> by lazy {
    ProvenanceEntitySurrogate.serializer()
  }

  /**
   * Uses the surrogate's element layout but reports the serial name "Entity" to formats, so the
   * public name differs from the surrogate's.
   */
  @ExperimentalSerializationApi
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("Entity", surrogateSerializer.descriptor)
  }

  override fun serialize(encoder: Encoder, value: Provenance.Entity) {
    surrogateSerializer.serialize(
      encoder,
      ProvenanceEntitySurrogate.fromModel(value),
    )
  }

  override fun deserialize(decoder: Decoder): Provenance.Entity {
    return surrogateSerializer.deserialize(decoder).toModel()
  }
}
