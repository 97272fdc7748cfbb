/*
 * Serializes PlanDefinition.Action.Participant through PlanDefinitionActionParticipantSurrogate.
 * Decoding yields a surrogate that toModel converts, and encoding writes the surrogate that
 * fromModel builds from the model.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.PlanDefinition
import dev.ohs.fhir.model.r4.surrogates.PlanDefinitionActionParticipantSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PlanDefinitionActionParticipantSerializer : KSerializer<PlanDefinition.Action.Participant> {

  /**
   * Created on first use rather than when the object initializes, and the same instance is reused
   * after that.
   */
  internal val surrogateSerializer by lazy { PlanDefinitionActionParticipantSurrogate.serializer() }

  /**
   * The descriptor's serial name is Participant, and its elements are those of the surrogate.
   */
  override val descriptor by lazy { SerialDescriptor("Participant", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): PlanDefinition.Action.Participant {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: PlanDefinition.Action.Participant) {
    surrogateSerializer.serialize(encoder, PlanDefinitionActionParticipantSurrogate.fromModel(value))
  }
}
