/*
 * Reads and writes Invoice.Participant by going through its surrogate class. The surrogate's
 * generated serializer does the wire work, and toModel and fromModel convert between surrogate and
 * model in each direction.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Invoice
import dev.ohs.fhir.model.r5.surrogates.InvoiceParticipantSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * `Invoice.Participant` custom serializer. Handles mapping the model Invoice.Participant to the
 * surrogate.
 */
public object InvoiceParticipantSerializer : KSerializer<Invoice.Participant> {
  internal val surrogateSerializer by lazy { InvoiceParticipantSurrogate.serializer() }
  override val descriptor: SerialDescriptor by lazy {
    // Reuses the surrogate's descriptor under the serial name "Participant". Using by lazy defers
    // building it, and the surrogate serializer, until first access.
    SerialDescriptor("Participant", surrogateSerializer.descriptor)
  }
  public override fun deserialize(decoder: Decoder): Invoice.Participant =
    surrogateSerializer.deserialize(decoder).toModel()
  public override fun serialize(encoder: Encoder, value: Invoice.Participant) =
    surrogateSerializer.serialize(encoder, InvoiceParticipantSurrogate.fromModel(value))
}
