/*
 * Encodes and decodes Ratio by delegating to the RatioSurrogate serializer, so only the surrogate
 * form of a Ratio is ever written or read.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.Ratio
import dev.ohs.fhir.model.r4.surrogates.RatioSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A relationship of two Quantity values - expressed as a numerator and a denominator.
*
* [Ratio](https://hl7.org/fhir/R4/ratio.html)
*/
object RatioSerializer : KSerializer<Ratio> {
  /**
   * Built on first use by lazy, which synchronizes by default, so the descriptor and both methods
   * share one surrogate serializer instance.
   */
  internal val surrogateSerializer by lazy { RatioSurrogate.serializer() }

  override val descriptor: SerialDescriptor by lazy { SerialDescriptor("Ratio", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): Ratio = surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: Ratio) =
    surrogateSerializer.serialize(encoder, RatioSurrogate.fromModel(value))
}
