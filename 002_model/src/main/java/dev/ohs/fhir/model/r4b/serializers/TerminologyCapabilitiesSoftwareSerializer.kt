/*
 * Maps TerminologyCapabilities.Software to TerminologyCapabilitiesSoftwareSurrogate and back so
 * that the surrogate's generated kotlinx serializer can read and write it. Serialize goes from
 * model to surrogate to encoder, and deserialize goes from decoder to surrogate to model.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.TerminologyCapabilities
import dev.ohs.fhir.model.r4b.surrogates.TerminologyCapabilitiesSoftwareSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TerminologyCapabilitiesSoftwareSerializer : KSerializer<TerminologyCapabilities.Software> {
  internal val surrogateSerializer by lazy { TerminologyCapabilitiesSoftwareSurrogate.serializer() }
  /**
   * Wraps the surrogate descriptor, renaming it Software while keeping its elements.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(serialName = "Software", surrogateSerializer.descriptor)
  }
  override fun deserialize(decoder: Decoder): TerminologyCapabilities.Software = surrogateSerializer.deserialize(decoder = decoder).toModel()
  override fun serialize(
    encoder: Encoder,
    value: TerminologyCapabilities.Software,
  ) {
    surrogateSerializer.serialize(encoder, value = TerminologyCapabilitiesSoftwareSurrogate.fromModel(value))
  }
}
