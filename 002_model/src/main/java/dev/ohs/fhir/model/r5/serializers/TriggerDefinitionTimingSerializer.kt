/*
 * Serializes TriggerDefinition.Timing by converting it to and from
 * TriggerDefinitionTimingSurrogate and letting the surrogate's generated serializer do the actual
 * encoding. Writing maps the model to a surrogate with fromModel, and reading maps the decoded
 * surrogate back with toModel. No format check is made, so any encoder or decoder is accepted.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.TriggerDefinition
import dev.ohs.fhir.model.r5.surrogates.TriggerDefinitionTimingSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class)
@Serializer(forClass = TriggerDefinition.Timing::class)
object TriggerDefinitionTimingSerializer : KSerializer<TriggerDefinition.Timing> {
  /**
   * Built on first access rather than when the object is initialized.
   */
  internal val surrogateSerializer by lazy { TriggerDefinitionTimingSurrogate.serializer() }

  override val descriptor: SerialDescriptor by lazy {
    // Uses the surrogate's element layout under the serial name "Timing".
    SerialDescriptor("Timing", surrogateSerializer.descriptor)
  }

  override fun serialize(encoder: Encoder, value: TriggerDefinition.Timing) {
    surrogateSerializer.serialize(encoder, TriggerDefinitionTimingSurrogate.fromModel(value))
  }

  override fun deserialize(decoder: Decoder): TriggerDefinition.Timing {
    return surrogateSerializer.deserialize(decoder).toModel()
  }
}
