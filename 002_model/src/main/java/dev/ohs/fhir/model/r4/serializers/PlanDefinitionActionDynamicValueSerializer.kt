/*
 * Serializes PlanDefinition.Action.DynamicValue by way of
 * PlanDefinitionActionDynamicValueSurrogate. The surrogate's generated serializer reads and writes
 * the data, and this object maps between surrogate and model with toModel and fromModel.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.PlanDefinition
import dev.ohs.fhir.model.r4.surrogates.PlanDefinitionActionDynamicValueSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PlanDefinitionActionDynamicValueSerializer : KSerializer<PlanDefinition.Action.DynamicValue> {

  internal val surrogateSerializer by lazy { PlanDefinitionActionDynamicValueSurrogate.serializer() }

  override val descriptor by lazy { SerialDescriptor("DynamicValue", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): PlanDefinition.Action.DynamicValue {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  /**
   * The model becomes a surrogate first, so the output carries only what fromModel puts into the
   * surrogate.
   */
  override fun serialize(encoder: Encoder, value: PlanDefinition.Action.DynamicValue) {
    surrogateSerializer.serialize(encoder, PlanDefinitionActionDynamicValueSurrogate.fromModel(value))
  }
}
