/*
 * Serializes Appointment.Participant by delegating to the serializer of
 * AppointmentParticipantSurrogate. Decoding reads a surrogate and then calls toModel, and encoding
 * calls fromModel and then writes the surrogate, with no JSON-specific handling.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.Appointment
import dev.ohs.fhir.model.r4b.surrogates.AppointmentParticipantSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object AppointmentParticipantSerializer : KSerializer<Appointment.Participant> {
  internal val surrogateSerializer: KSerializer<AppointmentParticipantSurrogate> by lazy {
    AppointmentParticipantSurrogate.serializer()
  }

  /**
   * Exposes the surrogate's descriptor under the name Participant. The lazy surrogate serializer
   * is first created here, or on the first encode or decode.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(
      serialName = "Participant",
      original = surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): Appointment.Participant {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Appointment.Participant) {
    surrogateSerializer.serialize(encoder, AppointmentParticipantSurrogate.fromModel(value))
  }
}
