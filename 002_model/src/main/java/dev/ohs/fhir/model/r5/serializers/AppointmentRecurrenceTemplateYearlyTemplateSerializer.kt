/*
 * Serializes Appointment.RecurrenceTemplate.YearlyTemplate through
 * AppointmentRecurrenceTemplateYearlyTemplateSurrogate. The serialize path converts the model with
 * fromModel before encoding, and the deserialize path decodes a surrogate and converts it back
 * with toModel. The codec is handed over unchanged.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Appointment
import dev.ohs.fhir.model.r5.surrogates.AppointmentRecurrenceTemplateYearlyTemplateSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AppointmentRecurrenceTemplateYearlyTemplateSerializer :
  KSerializer<Appointment.RecurrenceTemplate.YearlyTemplate> {
  /**
   * The lazy delegate defers creating the generated serializer until first use, and Kotlin's
   * default lazy initializes it once even under concurrent access.
   */
  internal val surrogateSerializer by lazy {
    AppointmentRecurrenceTemplateYearlyTemplateSurrogate.serializer()
  }

  /**
   * Accessing the descriptor forces surrogateSerializer, and the result keeps the surrogate's
   * shape under the name YearlyTemplate.
   */
  override val descriptor by lazy {
    SerialDescriptor("YearlyTemplate", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Appointment.RecurrenceTemplate.YearlyTemplate {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Appointment.RecurrenceTemplate.YearlyTemplate) {
    surrogateSerializer.serialize(
      encoder,
      AppointmentRecurrenceTemplateYearlyTemplateSurrogate.fromModel(value),
    )
  }
}
