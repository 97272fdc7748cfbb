/*
 * Translates CapabilityStatement.Implementation to and from its surrogate around the surrogate's
 * serializer, keeping the model separate from its wire representation. The descriptor, serialize
 * and deserialize all use the same lazily created surrogate serializer.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.CapabilityStatement
import dev.ohs.fhir.model.r5.surrogates.CapabilityStatementImplementationSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CapabilityStatementImplementationSerializer : KSerializer<CapabilityStatement.Implementation> {
  internal val surrogateSerializer by lazy { CapabilityStatementImplementationSurrogate.serializer() }

  override val descriptor by lazy {
    // Exposed as "Implementation" while keeping the surrogate's structure.
    SerialDescriptor("Implementation", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): CapabilityStatement.Implementation {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: CapabilityStatement.Implementation) {
    // The encoder sees only the surrogate, never the model value.
    surrogateSerializer.serialize(encoder, CapabilityStatementImplementationSurrogate.fromModel(value))
  }
}
