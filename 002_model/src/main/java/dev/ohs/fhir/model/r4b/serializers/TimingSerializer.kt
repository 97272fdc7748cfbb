/*
 * Encodes and decodes Timing in any format by handing the work to TimingSurrogate's serializer.
 * fromModel prepares the surrogate for output, and toModel rebuilds the model from decoded input.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.Timing
import dev.ohs.fhir.model.r4b.surrogates.TimingSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object TimingSerializer : KSerializer<Timing> {

  /**
   * Lazy, so it is resolved on first use rather than when the object loads.
   */
  internal val surrogateSerializer by lazy { TimingSurrogate.serializer() }

  override val descriptor: SerialDescriptor by lazy {
    // Same element layout as the surrogate, reported as "Timing".
    SerialDescriptor("Timing", surrogateSerializer.descriptor)
  }

  override fun serialize(encoder: Encoder, value: Timing) {
    surrogateSerializer.serialize(encoder, TimingSurrogate.fromModel(value))
  }

  override fun deserialize(decoder: Decoder): Timing {
    return surrogateSerializer.deserialize(decoder).toModel()
  }
}
