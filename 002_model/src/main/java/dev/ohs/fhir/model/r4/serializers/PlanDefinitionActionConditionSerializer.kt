/*
 * Serializes PlanDefinition.Action.Condition through PlanDefinitionActionConditionSurrogate. The
 * surrogate's generated serializer does the actual encoding and decoding, and this object converts
 * between surrogate and model around it.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.PlanDefinition
import dev.ohs.fhir.model.r4.surrogates.PlanDefinitionActionConditionSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PlanDefinitionActionConditionSerializer : KSerializer<PlanDefinition.Action.Condition> {

  internal val surrogateSerializer by lazy { PlanDefinitionActionConditionSurrogate.serializer() }

  /**
   * Keeps the surrogate's element layout but names the descriptor Condition, the nested class's
   * simple name, not its full path.
   */
  override val descriptor by lazy { SerialDescriptor("Condition", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): PlanDefinition.Action.Condition {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: PlanDefinition.Action.Condition) {
    surrogateSerializer.serialize(encoder, PlanDefinitionActionConditionSurrogate.fromModel(value))
  }
}
