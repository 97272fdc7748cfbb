/*
 * Converts ChargeItem.Performer to and from any format through ChargeItemPerformerSurrogate.
 * serialize builds a surrogate with fromModel and hands it to the surrogate's serializer.
 * deserialize reads a surrogate and returns toModel.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ChargeItem
import dev.ohs.fhir.model.r5.surrogates.ChargeItemPerformerSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ChargeItemPerformerSerializer : KSerializer<ChargeItem.Performer> {
  internal val surrogateSerializer by lazy {
    ChargeItemPerformerSurrogate.serializer()
  }

  /**
   * The descriptor keeps the surrogate's element layout but reports the serial name Performer.
   */
  override val descriptor by lazy {
    SerialDescriptor("Performer", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): ChargeItem.Performer {
    val surrogate = surrogateSerializer.deserialize(decoder)
    return surrogate.toModel()
  }

  override fun serialize(encoder: Encoder, value: ChargeItem.Performer) {
    val surrogate = ChargeItemPerformerSurrogate.fromModel(value)
    surrogateSerializer.serialize(encoder, surrogate)
  }
}
