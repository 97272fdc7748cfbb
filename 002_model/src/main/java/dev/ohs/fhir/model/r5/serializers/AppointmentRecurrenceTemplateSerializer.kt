/*
 * Handles Appointment.RecurrenceTemplate by routing each call through the generated serializer of
 * AppointmentRecurrenceTemplateSurrogate. Reading ends with toModel and writing starts with
 * fromModel. No resourceType or flattening step happens here.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Appointment
import dev.ohs.fhir.model.r5.surrogates.AppointmentRecurrenceTemplateSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AppointmentRecurrenceTemplateSerializer : KSerializer<Appointment.RecurrenceTemplate> {
  internal val surrogateSerializer by lazy { AppointmentRecurrenceTemplateSurrogate.serializer() }

  /**
   * The descriptor is named RecurrenceTemplate but is structured like the surrogate. It is created
   * lazily after surrogateSerializer.
   */
  override val descriptor by lazy {
    SerialDescriptor("RecurrenceTemplate", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Appointment.RecurrenceTemplate {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Appointment.RecurrenceTemplate) {
    surrogateSerializer.serialize(
      encoder,
      AppointmentRecurrenceTemplateSurrogate.fromModel(value),
    )
  }
}
