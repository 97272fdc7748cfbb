/*
 * Serializes TerminologyCapabilities.Translation without any format handling of its own. Values
 * pass through TerminologyCapabilitiesTranslationSurrogate: a surrogate is built with fromModel
 * when encoding, and the decoded surrogate is converted with toModel when decoding.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.TerminologyCapabilities
import dev.ohs.fhir.model.r4b.surrogates.TerminologyCapabilitiesTranslationSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TerminologyCapabilitiesTranslationSerializer :
  KSerializer<TerminologyCapabilities.Translation> {
  /**
   * The descriptor and both methods share this single surrogate serializer, created lazily.
   */
  internal val surrogateSerializer by lazy { TerminologyCapabilitiesTranslationSurrogate.serializer() }
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(serialName = "Translation", surrogateSerializer.descriptor)
  }
  override fun deserialize(decoder: Decoder): TerminologyCapabilities.Translation = surrogateSerializer.deserialize(decoder = decoder).toModel()
  override fun serialize(
    encoder: Encoder,
    value: TerminologyCapabilities.Translation,
  ) {
    // The encoder receives the surrogate rather than the model, so the output shape follows the
    // surrogate class.
    surrogateSerializer.serialize(encoder, value = TerminologyCapabilitiesTranslationSurrogate.fromModel(value))
  }
}
