/*
 * Serializes Invoice.Period through its surrogate. Decoding lets the surrogate's generated
 * serializer read the input and then calls toModel, while encoding calls fromModel first and
 * writes the surrogate, so both directions share one field layout.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Invoice
import dev.ohs.fhir.model.r5.surrogates.InvoicePeriodSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * `Invoice.Period` custom serializer. Handles mapping the model Invoice.Period to the surrogate.
 */
public object InvoicePeriodSerializer : KSerializer<Invoice.Period> {
  internal val surrogateSerializer by lazy { InvoicePeriodSurrogate.serializer() }
  override val descriptor: SerialDescriptor by lazy {
    // Same structure as the surrogate's descriptor, renamed to "Period".
    SerialDescriptor("Period", surrogateSerializer.descriptor)
  }
  public override fun deserialize(decoder: Decoder): Invoice.Period =
    surrogateSerializer.deserialize(decoder).toModel()
  public override fun serialize(encoder: Encoder, value: Invoice.Period) =
    surrogateSerializer.serialize(encoder, InvoicePeriodSurrogate.fromModel(value))
}
