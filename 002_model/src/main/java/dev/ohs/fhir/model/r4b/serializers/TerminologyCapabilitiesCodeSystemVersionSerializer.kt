/*
 * Serializes TerminologyCapabilities.CodeSystem.Version by delegation: the model is never written
 * directly, only its TerminologyCapabilitiesCodeSystemVersionSurrogate form. The field layout on
 * the wire is therefore whatever that surrogate's generated serializer defines.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.TerminologyCapabilities
import dev.ohs.fhir.model.r4b.surrogates.TerminologyCapabilitiesCodeSystemVersionSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TerminologyCapabilitiesCodeSystemVersionSerializer :
  KSerializer<TerminologyCapabilities.CodeSystem.Version> {
  internal val surrogateSerializer by lazy { TerminologyCapabilitiesCodeSystemVersionSurrogate.serializer() }
  /**
   * Keeps the surrogate's element layout unchanged but reports the name Version, so formats see
   * the surrogate's structure under this name.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(serialName = "Version", surrogateSerializer.descriptor)
  }
  override fun deserialize(decoder: Decoder): TerminologyCapabilities.CodeSystem.Version = surrogateSerializer.deserialize(decoder = decoder).toModel()
  override fun serialize(
    encoder: Encoder,
    value: TerminologyCapabilities.CodeSystem.Version,
  ) {
    surrogateSerializer.serialize(encoder, value = TerminologyCapabilitiesCodeSystemVersionSurrogate.fromModel(value))
  }
}
