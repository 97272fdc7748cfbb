/*
 * Converts ActivityDefinition.Timing to and from ActivityDefinitionTimingSurrogate, so that type's
 * generated serializer does all the encoding and decoding. serialize maps the value through
 * fromModel first, and deserialize maps the result through toModel last.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.ActivityDefinition
import dev.ohs.fhir.model.r4.surrogates.ActivityDefinitionTimingSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ActivityDefinitionTimingSerializer : KSerializer<ActivityDefinition.Timing> {
  internal val surrogateSerializer by lazy { ActivityDefinitionTimingSurrogate.serializer() }

  /**
   * Keeps the element layout of the surrogate's descriptor but reports the serial name Timing.
   */
  override val descriptor by lazy {
    SerialDescriptor(
      serialName = "Timing",
      original = surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): ActivityDefinition.Timing {
    // toModel runs only after the surrogate serializer has decoded the complete structure.
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: ActivityDefinition.Timing) {
    surrogateSerializer.serialize(encoder, ActivityDefinitionTimingSurrogate.fromModel(value))
  }
}
