/*
 * Serializes PlanDefinition.Action.Definition by delegating the format work to
 * PlanDefinitionActionDefinitionSurrogate's serializer. Decoding goes surrogate to model through
 * toModel, and encoding goes model to surrogate through fromModel.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.PlanDefinition
import dev.ohs.fhir.model.r4.surrogates.PlanDefinitionActionDefinitionSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PlanDefinitionActionDefinitionSerializer : KSerializer<PlanDefinition.Action.Definition> {

  internal val surrogateSerializer by lazy { PlanDefinitionActionDefinitionSurrogate.serializer() }

  override val descriptor by lazy { SerialDescriptor("Definition", surrogateSerializer.descriptor) }

  /**
   * An exception from decoding the surrogate propagates unchanged. toModel runs only after a
   * surrogate has been fully decoded.
   */
  override fun deserialize(decoder: Decoder): PlanDefinition.Action.Definition {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: PlanDefinition.Action.Definition) {
    surrogateSerializer.serialize(encoder, PlanDefinitionActionDefinitionSurrogate.fromModel(value))
  }
}
