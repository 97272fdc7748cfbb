/*
 * Serializes ChargeItem.Occurrence by delegating to ChargeItemOccurrenceSurrogate. The model
 * becomes a surrogate via fromModel for writing, and a read surrogate becomes a model via toModel.
 * Any encoder or decoder is passed through without a type check.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ChargeItem
import dev.ohs.fhir.model.r5.surrogates.ChargeItemOccurrenceSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ChargeItemOccurrenceSerializer : KSerializer<ChargeItem.Occurrence> {
  internal val surrogateSerializer by lazy { ChargeItemOccurrenceSurrogate.serializer() }

  // Descriptor
  override val descriptor: SerialDescriptor by lazy {
    // Renames the surrogate's descriptor to "Occurrence" and builds it lazily.
    return@lazy SerialDescriptor("Occurrence", surrogateSerializer.descriptor)
  }

  // Deserialize
  override fun deserialize(decoder: Decoder): ChargeItem.Occurrence {
    // Any decoding error comes from the surrogate serializer.
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  // Serialize
  override fun serialize(encoder: Encoder, value: ChargeItem.Occurrence) {
    val surrogate = ChargeItemOccurrenceSurrogate.fromModel(value)
    return surrogateSerializer.serialize(encoder, surrogate)
  }
}
