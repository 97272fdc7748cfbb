/*
 * Reads and writes MedicationRequest.Reported by way of MedicationRequestReportedSurrogate, so the
 * wire shape is whatever the surrogate's serializer produces.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.MedicationRequest
import dev.ohs.fhir.model.r4b.surrogates.MedicationRequestReportedSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MedicationRequestReportedSerializer : KSerializer<MedicationRequest.Reported> {
  internal val surrogateSerializer by lazy { MedicationRequestReportedSurrogate.serializer() }
  /**
   * Reuses the surrogate's structure under the serial name Reported. It is lazy because
   * surrogateSerializer must exist first.
   */
  override val descriptor by lazy { SerialDescriptor("Reported", surrogateSerializer.descriptor) }
  /**
   * Streams straight from the given decoder, so, unlike the JSON-only serializers, it works with
   * any format.
   */
  override fun deserialize(decoder: Decoder): MedicationRequest.Reported {
    val surrogate = surrogateSerializer.deserialize(decoder)
    return surrogate.toModel()
  }
  override fun serialize(encoder: Encoder, value: MedicationRequest.Reported) {
    val surrogate = MedicationRequestReportedSurrogate.fromModel(value)
    surrogateSerializer.serialize(encoder, surrogate)
  }
}
