/*
 * Serializes ElementDefinition.Example.Value by converting it to and from
 * ElementDefinitionExampleValueSurrogate and passing the surrogate to that class's generated
 * serializer. Unlike the Example serializer, it has no JSON check and does no key reshaping, so
 * any format the surrogate serializer accepts works here.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.ElementDefinition
import dev.ohs.fhir.model.r4b.surrogates.ElementDefinitionExampleValueSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object ElementDefinitionExampleValueSerializer : KSerializer<ElementDefinition.Example.Value> {
  internal val surrogateSerializer by lazy {
    ElementDefinitionExampleValueSurrogate.serializer()
  }

  /**
   * Wraps the surrogate's descriptor under the serial name "Value"; built lazily on first use.
   */
  override val descriptor: SerialDescriptor by
    lazy { SerialDescriptor("Value", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ElementDefinition.Example.Value {
    // The surrogate reads the input, then toModel builds the model object from it.
    val surrogate = surrogateSerializer.deserialize(decoder)
    return surrogate.toModel()
  }

  override fun serialize(encoder: Encoder, value: ElementDefinition.Example.Value) {
    val surrogate = ElementDefinitionExampleValueSurrogate.fromModel(value)
    surrogateSerializer.serialize(encoder, surrogate)
  }
}
