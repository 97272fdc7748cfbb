/*
 * Encodes and decodes AdverseEvent by delegating to the generated serializer of
 * AdverseEventSurrogate. Model values cross into and out of that form through fromModel on the way
 * out and toModel on the way in.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.AdverseEvent
import dev.ohs.fhir.model.r4.surrogates.AdverseEventSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AdverseEventSerializer : KSerializer<AdverseEvent> {
  internal val surrogateSerializer by lazy { AdverseEventSurrogate.serializer() }

  override val descriptor by lazy {
    SerialDescriptor(
      serialName = "AdverseEvent",
      original = surrogateSerializer.descriptor,
    )
  }

  /**
   * Any exception thrown by the surrogate serializer or by toModel reaches the caller unchanged,
   * because nothing here catches it.
   */
  override fun deserialize(decoder: Decoder): AdverseEvent {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: AdverseEvent) {
    surrogateSerializer.serialize(encoder, AdverseEventSurrogate.fromModel(value))
  }
}
