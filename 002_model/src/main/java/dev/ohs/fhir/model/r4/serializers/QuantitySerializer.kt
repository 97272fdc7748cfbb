/*
 * Maps Quantity to and from QuantitySurrogate. serialize writes QuantitySurrogate.fromModel(value)
 * with the surrogate's serializer. deserialize reads a surrogate and returns toModel. The
 * descriptor reuses the surrogate's layout under the name "Quantity". The descriptor and the
 * surrogate serializer are both lazy and are built on first access.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.surrogates.QuantitySurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object QuantitySerializer : KSerializer<Quantity> {
  internal val surrogateSerializer: KSerializer<QuantitySurrogate> by lazy {
    QuantitySurrogate.serializer()
  }

  @ExperimentalSerializationApi
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("Quantity", surrogateSerializer.descriptor)
  }

  override fun serialize(encoder: Encoder, value: Quantity) {
    surrogateSerializer.serialize(encoder, QuantitySurrogate.fromModel(value))
  }

  override fun deserialize(decoder: Decoder): Quantity {
    return surrogateSerializer.deserialize(decoder).toModel()
  }
}
