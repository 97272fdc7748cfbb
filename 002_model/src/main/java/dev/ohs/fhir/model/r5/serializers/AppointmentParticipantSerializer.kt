/*
 * Maps Appointment.Participant to and from AppointmentParticipantSurrogate and lets that
 * surrogate's generated serializer do the actual encoding and decoding. Reading calls toModel on
 * the decoded surrogate, and writing feeds it fromModel output. No JSON-specific step is involved.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Appointment
import dev.ohs.fhir.model.r5.surrogates.AppointmentParticipantSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AppointmentParticipantSerializer : KSerializer<Appointment.Participant> {
  internal val surrogateSerializer by lazy { AppointmentParticipantSurrogate.serializer() }

  /**
   * The surrogate's descriptor is reused under the serial name Participant. Being lazy, it is
   * built only on first access.
   */
  override val descriptor by lazy {
    SerialDescriptor("Participant", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Appointment.Participant {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Appointment.Participant) {
    surrogateSerializer.serialize(encoder, AppointmentParticipantSurrogate.fromModel(value))
  }
}
