/*
 * Maps ElementDefinition.Pattern to and from ElementDefinitionPatternSurrogate, and the
 * surrogate's generated serializer does all reading and writing. No format check is made, so any
 * encoder the surrogate serializer supports works.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.ElementDefinition
import dev.ohs.fhir.model.r4b.surrogates.ElementDefinitionPatternSurrogate
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(InternalSerializationApi::class)
object ElementDefinitionPatternSerializer : KSerializer<ElementDefinition.Pattern> {
  internal val surrogateSerializer by lazy { ElementDefinitionPatternSurrogate.serializer() }

  /**
   * Reuses the surrogate descriptor under the serial name "Pattern", created lazily on first
   * access.
   */
  override val descriptor: SerialDescriptor by
    lazy { SerialDescriptor("Pattern", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ElementDefinition.Pattern {
    val surrogate = surrogateSerializer.deserialize(decoder)
    return surrogate.toModel()
  }

  override fun serialize(encoder: Encoder, value: ElementDefinition.Pattern) {
    // fromModel builds the surrogate, which is then written by its generated serializer.
    val surrogate = ElementDefinitionPatternSurrogate.fromModel(value)
    surrogateSerializer.serialize(encoder, surrogate)
  }
}
