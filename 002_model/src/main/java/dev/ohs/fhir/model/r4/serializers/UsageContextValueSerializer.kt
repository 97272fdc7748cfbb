/*
 * Serializes UsageContext.Value in any format by handing the work to the generated
 * UsageContextValueSurrogate serializer, converting with fromModel before writing and toModel
 * after reading.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.UsageContext
import dev.ohs.fhir.model.r4.surrogates.UsageContextValueSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UsageContextValueSerializer : KSerializer<UsageContext.Value> {
  internal val surrogateSerializer: KSerializer<UsageContextValueSurrogate> by lazy {
    UsageContextValueSurrogate.serializer()
  }

  override val descriptor: SerialDescriptor by lazy {
    // Wraps the surrogate's descriptor under the serial name "Value", created only when first
    // requested.
    SerialDescriptor("Value", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder) = surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: UsageContext.Value) =
    surrogateSerializer.serialize(encoder, UsageContextValueSurrogate.fromModel(value))
}
