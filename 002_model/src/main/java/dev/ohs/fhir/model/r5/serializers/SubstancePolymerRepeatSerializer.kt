/*
 * Serializes SubstancePolymer.Repeat through SubstancePolymerRepeatSurrogate. Model values become
 * the surrogate before encoding and are rebuilt from it after decoding.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.SubstancePolymer
import dev.ohs.fhir.model.r5.surrogates.SubstancePolymerRepeatSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object SubstancePolymerRepeatSerializer : KSerializer<SubstancePolymer.Repeat> {
  internal val surrogateSerializer by lazy { SubstancePolymerRepeatSurrogate.serializer() }

  /**
   * Lazily wraps the surrogate's descriptor under the serial name "Repeat".
   */
  override val descriptor by lazy {
    SerialDescriptor("Repeat", surrogateSerializer.descriptor)
  }

  /**
   * toModel runs only after the whole surrogate has been decoded.
   */
  override fun deserialize(decoder: Decoder): SubstancePolymer.Repeat {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  /**
   * fromModel converts first, then the surrogate serializer writes.
   */
  override fun serialize(encoder: Encoder, value: SubstancePolymer.Repeat) {
    return surrogateSerializer.serialize(encoder, SubstancePolymerRepeatSurrogate.fromModel(value))
  }
}
