/*
 * Round-trips ActivityDefinition.DynamicValue through ActivityDefinitionDynamicValueSurrogate; a
 * value written by serialize comes back from deserialize only as faithfully as fromModel and
 * toModel mirror each other.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ActivityDefinition
import dev.ohs.fhir.model.r5.surrogates.ActivityDefinitionDynamicValueSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ActivityDefinitionDynamicValueSerializer : KSerializer<ActivityDefinition.DynamicValue> {
  /**
   * Lazy, so the generated surrogate serializer is looked up on first use and then reused by the
   * descriptor, deserialize and serialize.
   */
  internal val surrogateSerializer: KSerializer<ActivityDefinitionDynamicValueSurrogate> by lazy {
    ActivityDefinitionDynamicValueSurrogate.serializer()
  }

  @OptIn(ExperimentalSerializationApi::class)
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("DynamicValue", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): ActivityDefinition.DynamicValue {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: ActivityDefinition.DynamicValue) {
    surrogateSerializer.serialize(encoder, ActivityDefinitionDynamicValueSurrogate.fromModel(value))
  }
}
