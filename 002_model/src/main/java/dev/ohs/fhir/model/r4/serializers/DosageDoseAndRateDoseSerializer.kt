/*
 * Serializes Dosage.DoseAndRate.Dose through DosageDoseAndRateDoseSurrogate, whose generated
 * serializer defines the encoded form. This object only maps between model and surrogate on each
 * call.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.Dosage
import dev.ohs.fhir.model.r4.surrogates.DosageDoseAndRateDoseSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Serializes [Dosage.DoseAndRate.Dose] through its surrogate. */
internal object DosageDoseAndRateDoseSerializer : KSerializer<Dosage.DoseAndRate.Dose> {

  /**
   * Reuses the surrogate's structure under the serial name Dose. It is lazy so that
   * surrogateSerializer is initialized before it is read.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("Dose", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Dosage.DoseAndRate.Dose {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  /**
   * fromModel runs before the encoder is touched, so a mapping failure writes nothing.
   */
  override fun serialize(encoder: Encoder, value: Dosage.DoseAndRate.Dose) {
    surrogateSerializer.serialize(encoder, DosageDoseAndRateDoseSurrogate.fromModel(value))
  }

  internal val surrogateSerializer: KSerializer<DosageDoseAndRateDoseSurrogate> by lazy {
    DosageDoseAndRateDoseSurrogate.serializer()
  }
}
