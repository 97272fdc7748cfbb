/*
 * Delegates TriggerDefinition.Timing serialization to the generated
 * TriggerDefinitionTimingSurrogate serializer, converting with fromModel and toModel, and works
 * with any encoder or decoder because it does no JSON-specific reshaping.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.TriggerDefinition
import dev.ohs.fhir.model.r4.surrogates.TriggerDefinitionTimingSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TriggerDefinitionTimingSerializer : KSerializer<TriggerDefinition.Timing> {
  internal val surrogateSerializer: KSerializer<TriggerDefinitionTimingSurrogate> by lazy {
    TriggerDefinitionTimingSurrogate.serializer()
  }

  /**
   * Uses the same serial name "Timing" as TimingSerializer, although the two wrap different
   * surrogate descriptors.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("Timing", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder) = surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: TriggerDefinition.Timing) =
    surrogateSerializer.serialize(encoder, TriggerDefinitionTimingSurrogate.fromModel(value))
}
