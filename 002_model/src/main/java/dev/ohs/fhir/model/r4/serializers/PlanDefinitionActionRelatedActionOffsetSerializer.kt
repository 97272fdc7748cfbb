/*
 * Serializes PlanDefinition.Action.RelatedAction.Offset by round-tripping through
 * PlanDefinitionActionRelatedActionOffsetSurrogate. Its generated serializer handles the format,
 * and this object converts model to surrogate before writing and surrogate to model after reading.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.PlanDefinition
import dev.ohs.fhir.model.r4.surrogates.PlanDefinitionActionRelatedActionOffsetSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PlanDefinitionActionRelatedActionOffsetSerializer :
  KSerializer<PlanDefinition.Action.RelatedAction.Offset> {

  internal val surrogateSerializer by lazy { PlanDefinitionActionRelatedActionOffsetSurrogate.serializer() }

  /**
   * Named Offset, the last segment of the model's nested path, while the element layout comes from
   * the surrogate's descriptor.
   */
  override val descriptor by lazy { SerialDescriptor("Offset", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): PlanDefinition.Action.RelatedAction.Offset {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  /**
   * Encoding needs a surrogate, so fromModel runs before anything is written.
   */
  override fun serialize(encoder: Encoder, value: PlanDefinition.Action.RelatedAction.Offset) {
    surrogateSerializer.serialize(encoder, PlanDefinitionActionRelatedActionOffsetSurrogate.fromModel(value))
  }
}
