/*
 * Converts Appointment to and from AppointmentSurrogate around the surrogate's own serializer.
 * Decoding goes through the surrogate and then toModel, and encoding goes through fromModel and
 * then the surrogate.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.Appointment
import dev.ohs.fhir.model.r4b.surrogates.AppointmentSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object AppointmentSerializer : KSerializer<Appointment> {
  internal val surrogateSerializer: KSerializer<AppointmentSurrogate> by lazy {
    AppointmentSurrogate.serializer()
  }

  /**
   * Wraps the surrogate descriptor with the name Appointment, so schema consumers see that name
   * over the surrogate's elements.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(
      serialName = "Appointment",
      original = surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): Appointment {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Appointment) {
    surrogateSerializer.serialize(encoder, AppointmentSurrogate.fromModel(value))
  }
}
