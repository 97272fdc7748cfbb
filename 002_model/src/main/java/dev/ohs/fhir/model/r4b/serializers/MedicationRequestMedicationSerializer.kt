/*
 * Converts MedicationRequest.Medication to and from any kotlinx serialization format by routing it
 * through MedicationRequestMedicationSurrogate. Decoding reads a surrogate and maps it with
 * toModel, and encoding maps the value with fromModel and then writes the surrogate.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.MedicationRequest
import dev.ohs.fhir.model.r4b.surrogates.MedicationRequestMedicationSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MedicationRequestMedicationSerializer : KSerializer<MedicationRequest.Medication> {
  /**
   * Built on first access. The descriptor reads it too, so neither is initialised until one of
   * them is needed.
   */
  internal val surrogateSerializer by lazy { MedicationRequestMedicationSurrogate.serializer() }
  override val descriptor by lazy { SerialDescriptor("Medication", surrogateSerializer.descriptor) }
  override fun deserialize(decoder: Decoder): MedicationRequest.Medication {
    val surrogate = surrogateSerializer.deserialize(decoder)
    return surrogate.toModel()
  }
  override fun serialize(encoder: Encoder, value: MedicationRequest.Medication) {
    val surrogate = MedicationRequestMedicationSurrogate.fromModel(value)
    surrogateSerializer.serialize(encoder, surrogate)
  }
}
