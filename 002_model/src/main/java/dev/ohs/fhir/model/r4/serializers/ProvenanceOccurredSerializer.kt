/*
 * Handles Provenance.Occurred by delegating to ProvenanceOccurredSurrogate. serialize converts the
 * value with fromModel before writing it. deserialize reads the surrogate and converts it back
 * with toModel. Both the surrogate serializer and the descriptor are created lazily, on the first
 * call that touches them.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.Provenance
import dev.ohs.fhir.model.r4.surrogates.ProvenanceOccurredSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ProvenanceOccurredSerializer : KSerializer<Provenance.Occurred> {
  internal val surrogateSerializer: KSerializer<ProvenanceOccurredSurrogate> by lazy {
    ProvenanceOccurredSurrogate.serializer()
  }

  /**
   * The descriptor copies the surrogate's structure under the serial name "Occurred", so schema
   * lookups find the surrogate's fields under this name.
   */
  @ExperimentalSerializationApi
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("Occurred", surrogateSerializer.descriptor)
  }

  override fun serialize(encoder: Encoder, value: Provenance.Occurred) {
    surrogateSerializer.serialize(
      encoder,
      ProvenanceOccurredSurrogate.fromModel(value),
    )
  }

  override fun deserialize(decoder: Decoder): Provenance.Occurred {
    return surrogateSerializer.deserialize(decoder).toModel()
  }
}
