/*
 * Serializes Dosage.AsNeeded through DosageAsNeededSurrogate, converting with fromModel on the way
 * out and with toModel on the way in.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.Dosage
import dev.ohs.fhir.model.r4b.surrogates.DosageAsNeededSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DosageAsNeededSerializer : KSerializer<Dosage.AsNeeded> {
  internal val surrogateSerializer: KSerializer<DosageAsNeededSurrogate> by lazy {
    DosageAsNeededSurrogate.serializer()
  }

  /**
   * Has the same element structure as the surrogate's descriptor, exposed under the serial name
   * "AsNeeded".
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(
      "AsNeeded",
      surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder) = surrogateSerializer.deserialize(decoder).toModel()

  /**
   * Converts first, then hands the surrogate to its serializer.
   */
  override fun serialize(encoder: Encoder, value: Dosage.AsNeeded) {
    return surrogateSerializer.serialize(encoder, DosageAsNeededSurrogate.fromModel(value))
  }
}
