/*
 * Serializes ValueSet.Compose.Include by passing through ValueSetComposeIncludeSurrogate. Writing
 * converts the model with fromModel and lets the surrogate's generated serializer emit it. Reading
 * goes the other way and finishes with toModel, so no format-specific handling happens here.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ValueSet
import dev.ohs.fhir.model.r5.surrogates.ValueSetComposeIncludeSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class)
@Serializer(forClass = ValueSet.Compose.Include::class)
object ValueSetComposeIncludeSerializer : KSerializer<ValueSet.Compose.Include> {
  /**
   * Built lazily, when the serializer is first used.
   */
  internal val surrogateSerializer by lazy { ValueSetComposeIncludeSurrogate.serializer() }

  override val descriptor: SerialDescriptor by lazy {
    // Same elements as the surrogate's descriptor, with the serial name "Include".
    SerialDescriptor("Include", surrogateSerializer.descriptor)
  }

  override fun serialize(encoder: Encoder, value: ValueSet.Compose.Include) {
    surrogateSerializer.serialize(encoder, ValueSetComposeIncludeSurrogate.fromModel(value))
  }

  override fun deserialize(decoder: Decoder): ValueSet.Compose.Include {
    return surrogateSerializer.deserialize(decoder).toModel()
  }
}
