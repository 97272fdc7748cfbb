/*
 * Serializes Parameters.Parameter.Value by handing both directions to
 * ParametersParameterValueSurrogate's generated serializer, converting with fromModel on encode
 * and toModel on decode. Unlike ParametersParameterSerializer, it has no JSON-only check.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.Parameters
import dev.ohs.fhir.model.r4b.surrogates.ParametersParameterValueSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ParametersParameterValueSerializer : KSerializer<Parameters.Parameter.Value> {
  internal val surrogateSerializer by lazy { ParametersParameterValueSurrogate.serializer() }

  override val descriptor: SerialDescriptor by lazy {
    // Renames the surrogate descriptor to Value while keeping its elements.
    SerialDescriptor("Value", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Parameters.Parameter.Value {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Parameters.Parameter.Value) {
    surrogateSerializer.serialize(encoder, ParametersParameterValueSurrogate.fromModel(value))
  }
}
