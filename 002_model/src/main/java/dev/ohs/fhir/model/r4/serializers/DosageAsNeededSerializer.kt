/*
 * Serializes Dosage.AsNeeded by converting it to DosageAsNeededSurrogate with fromModel and
 * encoding that. On input it decodes the surrogate and calls toModel.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.Dosage
import dev.ohs.fhir.model.r4.surrogates.DosageAsNeededSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Serializes [Dosage.AsNeeded] through its surrogate. */
internal object DosageAsNeededSerializer : KSerializer<Dosage.AsNeeded> {

  /**
   * Has the same elements as the surrogate's descriptor under the name AsNeeded. It is lazy
   * because it depends on surrogateSerializer below.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("AsNeeded", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Dosage.AsNeeded {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Dosage.AsNeeded) {
    surrogateSerializer.serialize(encoder, DosageAsNeededSurrogate.fromModel(value))
  }

  /**
   * Obtained once, on first access, from the surrogate's generated companion.
   */
  internal val surrogateSerializer: KSerializer<DosageAsNeededSurrogate> by lazy {
    DosageAsNeededSurrogate.serializer()
  }
}
