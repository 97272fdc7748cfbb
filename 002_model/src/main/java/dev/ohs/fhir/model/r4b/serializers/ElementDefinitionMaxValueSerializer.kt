/*
 * Maps ElementDefinition.MaxValue to and from ElementDefinitionMaxValueSurrogate, and the
 * surrogate's generated serializer does all reading and writing. No format check is made, so any
 * encoder the surrogate serializer supports works.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.ElementDefinition
import dev.ohs.fhir.model.r4b.surrogates.ElementDefinitionMaxValueSurrogate
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(InternalSerializationApi::class)
object ElementDefinitionMaxValueSerializer : KSerializer<ElementDefinition.MaxValue> {
  internal val surrogateSerializer by lazy { ElementDefinitionMaxValueSurrogate.serializer() }

  /**
   * Reuses the surrogate descriptor under the serial name "MaxValue", created lazily on first
   * access.
   */
  override val descriptor: SerialDescriptor by
    lazy { SerialDescriptor("MaxValue", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ElementDefinition.MaxValue {
    val surrogate = surrogateSerializer.deserialize(decoder)
    return surrogate.toModel()
  }

  override fun serialize(encoder: Encoder, value: ElementDefinition.MaxValue) {
    // fromModel builds the surrogate, which is then written by its generated serializer.
    val surrogate = ElementDefinitionMaxValueSurrogate.fromModel(value)
    surrogateSerializer.serialize(encoder, surrogate)
  }
}
