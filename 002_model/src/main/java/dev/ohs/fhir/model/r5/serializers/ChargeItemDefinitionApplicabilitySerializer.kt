/*
 * Maps ChargeItemDefinition.Applicability to ChargeItemDefinitionApplicabilitySurrogate and back.
 * Encoding converts the model with fromModel and lets the surrogate's generated serializer write
 * it. Decoding reads a surrogate and converts it with toModel.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ChargeItemDefinition
import dev.ohs.fhir.model.r5.surrogates.ChargeItemDefinitionApplicabilitySurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ChargeItemDefinitionApplicabilitySerializer :
  KSerializer<ChargeItemDefinition.Applicability> {
  internal val surrogateSerializer by lazy { ChargeItemDefinitionApplicabilitySurrogate.serializer() }

  // Descriptor
  override val descriptor: SerialDescriptor by lazy {
    // The descriptor copies the surrogate's structure under the name "Applicability".
    return@lazy SerialDescriptor("Applicability", surrogateSerializer.descriptor)
  }

  // Deserialize
  override fun deserialize(decoder: Decoder): ChargeItemDefinition.Applicability {
    // Decoding errors come from the surrogate serializer before toModel runs.
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  // Serialize
  override fun serialize(encoder: Encoder, value: ChargeItemDefinition.Applicability) {
    val surrogate = ChargeItemDefinitionApplicabilitySurrogate.fromModel(value)
    return surrogateSerializer.serialize(encoder, surrogate)
  }
}
