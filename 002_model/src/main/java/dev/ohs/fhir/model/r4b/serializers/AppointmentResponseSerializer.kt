/*
 * Serializes AppointmentResponse as its surrogate: deserialize decodes an
 * AppointmentResponseSurrogate and converts it with toModel, and serialize converts with fromModel
 * and encodes. The wire shape is therefore whatever the surrogate serializer writes.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.AppointmentResponse
import dev.ohs.fhir.model.r4b.surrogates.AppointmentResponseSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object AppointmentResponseSerializer : KSerializer<AppointmentResponse> {
  internal val surrogateSerializer: KSerializer<AppointmentResponseSurrogate> by lazy {
    AppointmentResponseSurrogate.serializer()
  }

  /**
   * Keeps the surrogate's element layout but reports the serial name AppointmentResponse. It is
   * built lazily, on first access.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(
      serialName = "AppointmentResponse",
      original = surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): AppointmentResponse {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: AppointmentResponse) {
    surrogateSerializer.serialize(encoder, AppointmentResponseSurrogate.fromModel(value))
  }
}
