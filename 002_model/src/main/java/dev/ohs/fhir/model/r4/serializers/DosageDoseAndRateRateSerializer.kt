/*
 * Serializes Dosage.DoseAndRate.Rate by handing the work to the generated serializer of
 * DosageDoseAndRateRateSurrogate. It converts the model into a surrogate when writing and back
 * again when reading.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.Dosage
import dev.ohs.fhir.model.r4.surrogates.DosageDoseAndRateRateSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Serializes [Dosage.DoseAndRate.Rate] through its surrogate. */
internal object DosageDoseAndRateRateSerializer : KSerializer<Dosage.DoseAndRate.Rate> {

  /**
   * Exposes the name Rate with the surrogate's elements. It is lazy because surrogateSerializer,
   * declared below, would still be unset if read during object initialization.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("Rate", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Dosage.DoseAndRate.Rate {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Dosage.DoseAndRate.Rate) {
    surrogateSerializer.serialize(encoder, DosageDoseAndRateRateSurrogate.fromModel(value))
  }

  internal val surrogateSerializer: KSerializer<DosageDoseAndRateRateSurrogate> by lazy {
    DosageDoseAndRateRateSurrogate.serializer()
  }
}
