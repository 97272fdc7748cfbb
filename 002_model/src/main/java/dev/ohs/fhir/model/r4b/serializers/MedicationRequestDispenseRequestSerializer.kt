/*
 * Serializes MedicationRequest.DispenseRequest in two hops: fromModel turns the model into a
 * MedicationRequestDispenseRequestSurrogate on the way out, and toModel turns the surrogate back
 * into the model on the way in.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.MedicationRequest
import dev.ohs.fhir.model.r4b.surrogates.MedicationRequestDispenseRequestSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MedicationRequestDispenseRequestSerializer : KSerializer<MedicationRequest.DispenseRequest> {
  internal val surrogateSerializer by lazy { MedicationRequestDispenseRequestSurrogate.serializer() }
  /**
   * Only the serial name differs from the surrogate's descriptor ("DispenseRequest"); the element
   * list, kinds and order all come from the surrogate.
   */
  override val descriptor by
    lazy { SerialDescriptor("DispenseRequest", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder) = surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: MedicationRequest.DispenseRequest) =
    surrogateSerializer.serialize(encoder, MedicationRequestDispenseRequestSurrogate.fromModel(value))
}
