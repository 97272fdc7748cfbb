/*
 * Serializes AdverseEvent.SuspectEntity in two steps in each direction: it converts between the
 * model and AdverseEventSuspectEntitySurrogate, then runs that surrogate's generated serializer.
 * Writing goes model, then fromModel, then encoder; reading goes decoder, then surrogate, then
 * toModel.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.AdverseEvent
import dev.ohs.fhir.model.r4.surrogates.AdverseEventSuspectEntitySurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AdverseEventSuspectEntitySerializer : KSerializer<AdverseEvent.SuspectEntity> {
  internal val surrogateSerializer by lazy { AdverseEventSuspectEntitySurrogate.serializer() }

  override val descriptor by lazy {
    SerialDescriptor(
      serialName = "SuspectEntity",
      original = surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): AdverseEvent.SuspectEntity {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  /**
   * fromModel produces the AdverseEventSuspectEntitySurrogate that is actually encoded, so the
   * model value itself is never handed to the encoder.
   */
  override fun serialize(encoder: Encoder, value: AdverseEvent.SuspectEntity) {
    surrogateSerializer.serialize(encoder, AdverseEventSuspectEntitySurrogate.fromModel(value))
  }
}
