/*
 * Maps ElementDefinition.Mapping to and from ElementDefinitionMappingSurrogate, and the
 * surrogate's generated serializer does all reading and writing. No format check is made, so any
 * encoder the surrogate serializer supports works.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.ElementDefinition
import dev.ohs.fhir.model.r4b.surrogates.ElementDefinitionMappingSurrogate
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(InternalSerializationApi::class)
object ElementDefinitionMappingSerializer : KSerializer<ElementDefinition.Mapping> {
  internal val surrogateSerializer by lazy { ElementDefinitionMappingSurrogate.serializer() }

  /**
   * Reuses the surrogate descriptor under the serial name "Mapping", created lazily on first
   * access.
   */
  override val descriptor: SerialDescriptor by
    lazy { SerialDescriptor("Mapping", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ElementDefinition.Mapping {
    // Decodes the surrogate, then toModel turns it into the model type.
    val surrogate = surrogateSerializer.deserialize(decoder)
    return surrogate.toModel()
  }

  override fun serialize(encoder: Encoder, value: ElementDefinition.Mapping) {
    val surrogate = ElementDefinitionMappingSurrogate.fromModel(value)
    surrogateSerializer.serialize(encoder, surrogate)
  }
}
