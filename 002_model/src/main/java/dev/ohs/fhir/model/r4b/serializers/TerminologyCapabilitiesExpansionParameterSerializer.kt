/*
 * Bridges TerminologyCapabilities.Expansion.Parameter and its surrogate class for
 * kotlinx.serialization. Each serialize call builds a fresh surrogate with fromModel before
 * encoding, and each deserialize call turns the decoded surrogate back into the model with
 * toModel.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.TerminologyCapabilities
import dev.ohs.fhir.model.r4b.surrogates.TerminologyCapabilitiesExpansionParameterSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TerminologyCapabilitiesExpansionParameterSerializer : KSerializer<TerminologyCapabilities.Expansion.Parameter> {
  internal val surrogateSerializer by lazy { TerminologyCapabilitiesExpansionParameterSurrogate.serializer() }
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(serialName = "Parameter", surrogateSerializer.descriptor)
  }
  /**
   * Any decoding error comes from the surrogate serializer, and toModel runs only after a complete
   * surrogate has been read.
   */
  override fun deserialize(decoder: Decoder): TerminologyCapabilities.Expansion.Parameter = surrogateSerializer.deserialize(decoder = decoder).toModel()
  override fun serialize(
    encoder: Encoder,
    value: TerminologyCapabilities.Expansion.Parameter,
  ) {
    surrogateSerializer.serialize(encoder, value = TerminologyCapabilitiesExpansionParameterSurrogate.fromModel(value))
  }
}
