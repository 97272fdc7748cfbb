/*
 * Serializes Timing.Repeat.Bounds by delegating to TimingRepeatBoundsSurrogate's generated
 * serializer. Each value is converted with fromModel before encoding and rebuilt with toModel
 * after decoding, so the surrogate alone defines the wire shape.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.Timing
import dev.ohs.fhir.model.r4b.surrogates.TimingRepeatBoundsSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object TimingRepeatBoundsSerializer : KSerializer<Timing.Repeat.Bounds> {

  /**
   * Lazy, so the surrogate serializer is only created when encoding, decoding or the descriptor
   * first needs it.
   */
  internal val surrogateSerializer by lazy { TimingRepeatBoundsSurrogate.serializer() }

  override val descriptor: SerialDescriptor by lazy {
    // Wraps the surrogate descriptor and renames it "Bounds".
    SerialDescriptor("Bounds", surrogateSerializer.descriptor)
  }

  override fun serialize(encoder: Encoder, value: Timing.Repeat.Bounds) {
    surrogateSerializer.serialize(encoder, TimingRepeatBoundsSurrogate.fromModel(value))
  }

  override fun deserialize(decoder: Decoder): Timing.Repeat.Bounds {
    return surrogateSerializer.deserialize(decoder).toModel()
  }
}
