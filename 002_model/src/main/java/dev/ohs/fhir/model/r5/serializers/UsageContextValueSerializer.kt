/*
 * Serializes UsageContext.Value by mapping it to UsageContextValueSurrogate with fromModel on
 * write and back with toModel on read. The surrogate's generated serializer does all of the
 * encoding, and no format check is made.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.UsageContext
import dev.ohs.fhir.model.r5.surrogates.UsageContextValueSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class)
@Serializer(forClass = UsageContext.Value::class)
object UsageContextValueSerializer : KSerializer<UsageContext.Value> {
  /**
   * Created on first use rather than at object initialization.
   */
  internal val surrogateSerializer by lazy { UsageContextValueSurrogate.serializer() }

  override val descriptor: SerialDescriptor by lazy {
    // Copies the surrogate's descriptor and reports the serial name "Value".
    SerialDescriptor("Value", surrogateSerializer.descriptor)
  }

  override fun serialize(encoder: Encoder, value: UsageContext.Value) {
    surrogateSerializer.serialize(encoder, UsageContextValueSurrogate.fromModel(value))
  }

  override fun deserialize(decoder: Decoder): UsageContext.Value {
    return surrogateSerializer.deserialize(decoder).toModel()
  }
}
