/*
 * Handles ChargeItemDefinition.VersionAlgorithm through
 * ChargeItemDefinitionVersionAlgorithmSurrogate. When encoding, fromModel builds the surrogate and
 * the generated surrogate serializer writes it. When decoding, that serializer reads a surrogate
 * and toModel rebuilds the model.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ChargeItemDefinition
import dev.ohs.fhir.model.r5.surrogates.ChargeItemDefinitionVersionAlgorithmSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ChargeItemDefinitionVersionAlgorithmSerializer :
  KSerializer<ChargeItemDefinition.VersionAlgorithm> {
  internal val surrogateSerializer by lazy { ChargeItemDefinitionVersionAlgorithmSurrogate.serializer() }

  // Descriptor
  override val descriptor: SerialDescriptor by lazy {
    // Gives the surrogate's structure the serial name "VersionAlgorithm" on first access.
    return@lazy SerialDescriptor("VersionAlgorithm", surrogateSerializer.descriptor)
  }

  // Deserialize
  override fun deserialize(decoder: Decoder): ChargeItemDefinition.VersionAlgorithm {
    // Everything the input contains is read by the surrogate serializer.
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  // Serialize
  override fun serialize(encoder: Encoder, value: ChargeItemDefinition.VersionAlgorithm) {
    val surrogate = ChargeItemDefinitionVersionAlgorithmSurrogate.fromModel(value)
    return surrogateSerializer.serialize(encoder, surrogate)
  }
}
