/*
 * Converts TerminologyCapabilities.CodeSystem.Version.Filter values to and from any
 * kotlinx.serialization format by routing them through
 * TerminologyCapabilitiesCodeSystemVersionFilterSurrogate. Encoding maps the model to a surrogate
 * with fromModel and writes that surrogate, while decoding reads a surrogate and calls toModel on
 * it.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.TerminologyCapabilities
import dev.ohs.fhir.model.r4b.surrogates.TerminologyCapabilitiesCodeSystemVersionFilterSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TerminologyCapabilitiesCodeSystemVersionFilterSerializer :
  KSerializer<TerminologyCapabilities.CodeSystem.Version.Filter> {
  /**
   * Created on first access; the descriptor and both conversion methods go through this one
   * instance.
   */
  internal val surrogateSerializer by lazy { TerminologyCapabilitiesCodeSystemVersionFilterSurrogate.serializer() }
  override val descriptor: SerialDescriptor by lazy { SerialDescriptor(serialName = "Filter", surrogateSerializer.descriptor) }
  override fun deserialize(decoder: Decoder): TerminologyCapabilities.CodeSystem.Version.Filter = surrogateSerializer.deserialize(decoder = decoder).toModel()
  override fun serialize(
    encoder: Encoder,
    value: TerminologyCapabilities.CodeSystem.Version.Filter,
  ) {
    surrogateSerializer.serialize(encoder, value = TerminologyCapabilitiesCodeSystemVersionFilterSurrogate.fromModel(value))
  }
}
