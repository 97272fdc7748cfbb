/*
 * Serializes EventDefinition.Subject through EventDefinitionSubjectSurrogate: reading decodes the
 * surrogate and calls toModel, and writing builds one with fromModel and encodes it. Unlike the
 * resource-level serializer, this one never works on a JSON tree, so any Encoder or Decoder is
 * passed straight through.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.EventDefinition
import dev.ohs.fhir.model.r4b.surrogates.EventDefinitionSubjectSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object EventDefinitionSubjectSerializer : KSerializer<EventDefinition.Subject> {
  internal val surrogateSerializer: KSerializer<EventDefinitionSubjectSurrogate> by lazy {
    EventDefinitionSubjectSurrogate.Companion.serializer()
  }

  /**
   * Keeps the surrogate's elements but reports the serial name Subject.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(
      "Subject",
      surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): EventDefinition.Subject =
    surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(
    encoder: Encoder,
    value: EventDefinition.Subject
  ) {
    val surrogate = EventDefinitionSubjectSurrogate.fromModel(value)

    surrogateSerializer.serialize(encoder, surrogate)
  }
}
