/*
 * Converts AppointmentResponse to and from AppointmentResponseSurrogate and leaves the encoding
 * itself to that surrogate's generated serializer. Unlike AnnotationSerializer, it neither removes
 * resourceType nor requires JSON.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.AppointmentResponse
import dev.ohs.fhir.model.r5.surrogates.AppointmentResponseSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AppointmentResponseSerializer : KSerializer<AppointmentResponse> {
  internal val surrogateSerializer by lazy { AppointmentResponseSurrogate.serializer() }

  /**
   * The descriptor copies the surrogate's structure under the name AppointmentResponse. It is
   * built lazily on first access.
   */
  override val descriptor by lazy {
    SerialDescriptor("AppointmentResponse", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): AppointmentResponse {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: AppointmentResponse) {
    surrogateSerializer.serialize(encoder, AppointmentResponseSurrogate.fromModel(value))
  }
}
