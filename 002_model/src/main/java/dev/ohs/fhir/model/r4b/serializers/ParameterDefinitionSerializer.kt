/*
 * Handles ParameterDefinition by converting to and from ParameterDefinitionSurrogate, whose
 * generated serializer reads and writes the actual fields. This object only adds the model
 * conversion.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.ParameterDefinition
import dev.ohs.fhir.model.r4b.surrogates.ParameterDefinitionSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ParameterDefinitionSerializer : KSerializer<ParameterDefinition> {
  internal val surrogateSerializer by lazy { ParameterDefinitionSurrogate.serializer() }

  override val descriptor: SerialDescriptor by lazy {
    // The descriptor mirrors the surrogate's elements under the name ParameterDefinition.
    SerialDescriptor("ParameterDefinition", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): ParameterDefinition {
    // Decoding has to produce a full surrogate before toModel builds the model.
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: ParameterDefinition) {
    surrogateSerializer.serialize(encoder, ParameterDefinitionSurrogate.fromModel(value))
  }
}
