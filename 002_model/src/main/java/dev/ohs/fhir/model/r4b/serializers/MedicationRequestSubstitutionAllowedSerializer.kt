/*
 * Serializes MedicationRequest.Substitution.Allowed through
 * MedicationRequestSubstitutionAllowedSurrogate, converting with fromModel before writing and with
 * toModel after reading.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.MedicationRequest
import dev.ohs.fhir.model.r4b.surrogates.MedicationRequestSubstitutionAllowedSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MedicationRequestSubstitutionAllowedSerializer : KSerializer<MedicationRequest.Substitution.Allowed> {
  internal val surrogateSerializer by lazy { MedicationRequestSubstitutionAllowedSurrogate.serializer() }
  /**
   * Keeps the surrogate's element layout but reports the serial name Allowed. Both this and
   * surrogateSerializer are created lazily, on first use.
   */
  override val descriptor by lazy { SerialDescriptor("Allowed", surrogateSerializer.descriptor) }
  override fun deserialize(decoder: Decoder): MedicationRequest.Substitution.Allowed {
    // No JSON-specific handling happens here; the decoder passed in is handed straight to the
    // surrogate's serializer.
    val surrogate = surrogateSerializer.deserialize(decoder)
    return surrogate.toModel()
  }
  override fun serialize(encoder: Encoder, value: MedicationRequest.Substitution.Allowed) {
    val surrogate = MedicationRequestSubstitutionAllowedSurrogate.fromModel(value)
    surrogateSerializer.serialize(encoder, surrogate)
  }
}
