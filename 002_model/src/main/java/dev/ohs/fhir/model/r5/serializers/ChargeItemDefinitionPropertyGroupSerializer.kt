/*
 * Serializes ChargeItemDefinition.PropertyGroup through
 * ChargeItemDefinitionPropertyGroupSurrogate. serialize builds the surrogate with fromModel and
 * writes it, and deserialize reads a surrogate and converts it with toModel. The decoder and
 * encoder are not cast to JSON types.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ChargeItemDefinition
import dev.ohs.fhir.model.r5.surrogates.ChargeItemDefinitionPropertyGroupSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ChargeItemDefinitionPropertyGroupSerializer :
  KSerializer<ChargeItemDefinition.PropertyGroup> {
  internal val surrogateSerializer by lazy { ChargeItemDefinitionPropertyGroupSurrogate.serializer() }

  // Descriptor
  override val descriptor: SerialDescriptor by lazy {
    // Lazily reuses the surrogate's descriptor, renamed "PropertyGroup".
    return@lazy SerialDescriptor("PropertyGroup", surrogateSerializer.descriptor)
  }

  // Deserialize
  override fun deserialize(decoder: Decoder): ChargeItemDefinition.PropertyGroup {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  // Serialize
  override fun serialize(encoder: Encoder, value: ChargeItemDefinition.PropertyGroup) {
    val surrogate = ChargeItemDefinitionPropertyGroupSurrogate.fromModel(value)
    // Writing happens entirely inside the surrogate serializer.
    return surrogateSerializer.serialize(encoder, surrogate)
  }
}
