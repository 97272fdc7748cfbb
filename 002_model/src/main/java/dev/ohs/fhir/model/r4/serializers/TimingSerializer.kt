/*
 * Converts Timing to and from any format by delegating to the generated TimingSurrogate
 * serializer, mapping through fromModel when writing and toModel when reading, with no
 * JSON-specific reshaping.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.Timing
import dev.ohs.fhir.model.r4.surrogates.TimingSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object TimingSerializer : KSerializer<Timing> {
  internal val surrogateSerializer: KSerializer<TimingSurrogate> by lazy {
    TimingSurrogate.serializer()
  }

  /**
   * Presents the surrogate's structure under the serial name "Timing", built only on first access
   * from the lazily created surrogate serializer.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("Timing", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Timing = surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: Timing) =
    surrogateSerializer.serialize(encoder, TimingSurrogate.fromModel(value))
}
