/*
 * Serializes Appointment.RecurrenceTemplate.MonthlyTemplate through
 * AppointmentRecurrenceTemplateMonthlyTemplateSurrogate. The serialize path converts the model
 * with fromModel before encoding, and the deserialize path decodes a surrogate and converts it
 * back with toModel. The codec is handed over unchanged.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Appointment
import dev.ohs.fhir.model.r5.surrogates.AppointmentRecurrenceTemplateMonthlyTemplateSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AppointmentRecurrenceTemplateMonthlyTemplateSerializer :
  KSerializer<Appointment.RecurrenceTemplate.MonthlyTemplate> {
  /**
   * The lazy delegate defers creating the generated serializer until first use, and Kotlin's
   * default lazy initializes it once even under concurrent access.
   */
  internal val surrogateSerializer by lazy {
    AppointmentRecurrenceTemplateMonthlyTemplateSurrogate.serializer()
  }

  /**
   * Accessing the descriptor forces surrogateSerializer, and the result keeps the surrogate's
   * shape under the name MonthlyTemplate.
   */
  override val descriptor by lazy {
    SerialDescriptor("MonthlyTemplate", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Appointment.RecurrenceTemplate.MonthlyTemplate {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Appointment.RecurrenceTemplate.MonthlyTemplate) {
    surrogateSerializer.serialize(
      encoder,
      AppointmentRecurrenceTemplateMonthlyTemplateSurrogate.fromModel(value),
    )
  }
}
