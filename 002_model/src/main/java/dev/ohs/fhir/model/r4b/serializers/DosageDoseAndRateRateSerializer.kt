/*
 * Serializes Dosage.DoseAndRate.Rate indirectly: the model is swapped for
 * DosageDoseAndRateRateSurrogate before encoding and restored from it after decoding.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.Dosage
import dev.ohs.fhir.model.r4b.surrogates.DosageDoseAndRateRateSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DosageDoseAndRateRateSerializer : KSerializer<Dosage.DoseAndRate.Rate> {
  internal val surrogateSerializer: KSerializer<DosageDoseAndRateRateSurrogate> by lazy {
    DosageDoseAndRateRateSurrogate.serializer()
  }

  /**
   * Evaluated once, on first access, from the surrogate descriptor, which keeps its elements but
   * takes the name "Rate".
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(
      "Rate",
      surrogateSerializer.descriptor,
    )
  }

  /**
   * The expression body returns the model that toModel builds.
   */
  override fun deserialize(decoder: Decoder) = surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: Dosage.DoseAndRate.Rate) {
    return surrogateSerializer.serialize(encoder, DosageDoseAndRateRateSurrogate.fromModel(value))
  }
}
