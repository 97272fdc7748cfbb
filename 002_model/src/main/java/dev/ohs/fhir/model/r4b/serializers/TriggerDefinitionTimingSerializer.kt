/*
 * Serializes TriggerDefinition.Timing by converting it to and from
 * TriggerDefinitionTimingSurrogate. Encoding passes the result of fromModel to the surrogate
 * serializer, and decoding calls toModel on whatever that serializer returns. Unlike the parent
 * TriggerDefinition serializer, it works with any encoder, not only JSON.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.TriggerDefinition
import dev.ohs.fhir.model.r4b.surrogates.TriggerDefinitionTimingSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object TriggerDefinitionTimingSerializer : KSerializer<TriggerDefinition.Timing> {

  /**
   * Lazy, so the surrogate serializer is built only when first needed.
   */
  internal val surrogateSerializer by lazy { TriggerDefinitionTimingSurrogate.serializer() }

  override val descriptor: SerialDescriptor by lazy {
    // Wraps the surrogate descriptor under the name "Timing".
    SerialDescriptor("Timing", surrogateSerializer.descriptor)
  }

  override fun serialize(encoder: Encoder, value: TriggerDefinition.Timing) {
    surrogateSerializer.serialize(encoder, TriggerDefinitionTimingSurrogate.fromModel(value))
  }

  override fun deserialize(decoder: Decoder): TriggerDefinition.Timing {
    return surrogateSerializer.deserialize(decoder).toModel()
  }
}
