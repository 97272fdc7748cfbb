/*
 * Maps ElementDefinition.Fixed to and from ElementDefinitionFixedSurrogate and lets that
 * surrogate's generated serializer do all reading and writing. The model object never touches the
 * encoder or decoder directly.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.ElementDefinition
import dev.ohs.fhir.model.r4b.surrogates.ElementDefinitionFixedSurrogate
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(InternalSerializationApi::class)
object ElementDefinitionFixedSerializer : KSerializer<ElementDefinition.Fixed> {
  internal val surrogateSerializer by lazy { ElementDefinitionFixedSurrogate.serializer() }

  /**
   * Same structure as the surrogate descriptor, but named "Fixed"; lazy, so it is built only when
   * the surrogate serializer is first needed.
   */
  override val descriptor: SerialDescriptor by
    lazy { SerialDescriptor("Fixed", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ElementDefinition.Fixed {
    val surrogate = surrogateSerializer.deserialize(decoder)
    return surrogate.toModel()
  }

  override fun serialize(encoder: Encoder, value: ElementDefinition.Fixed) {
    // Converts to the surrogate first, because only the surrogate has a generated serializer here.
    val surrogate = ElementDefinitionFixedSurrogate.fromModel(value)
    surrogateSerializer.serialize(encoder, surrogate)
  }
}
