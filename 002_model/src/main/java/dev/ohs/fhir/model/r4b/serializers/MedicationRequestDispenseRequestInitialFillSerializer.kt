/*
 * Bridges MedicationRequest.DispenseRequest.InitialFill and
 * MedicationRequestDispenseRequestInitialFillSurrogate so that kotlinx.serialization formats can
 * read and write the nested model type through the surrogate's generated serializer.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.MedicationRequest
import dev.ohs.fhir.model.r4b.surrogates.MedicationRequestDispenseRequestInitialFillSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MedicationRequestDispenseRequestInitialFillSerializer :
	KSerializer<MedicationRequest.DispenseRequest.InitialFill> {
  internal val surrogateSerializer by
    lazy { MedicationRequestDispenseRequestInitialFillSurrogate.serializer() }
  override val descriptor by
    lazy { SerialDescriptor("InitialFill", surrogateSerializer.descriptor) }

  /**
   * The return type is inferred from toModel, so toModel must keep returning InitialFill for this
   * override to match KSerializer.
   */
  override fun deserialize(decoder: Decoder) = surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: MedicationRequest.DispenseRequest.InitialFill) =
    surrogateSerializer.serialize(encoder, MedicationRequestDispenseRequestInitialFillSurrogate.fromModel(value))
}
