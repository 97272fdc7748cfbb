/*
 * Encodes and decodes SubstancePolymer.Repeat.RepeatUnit by converting it to and from
 * SubstancePolymerRepeatRepeatUnitSurrogate, whose generated serializer does the field-level work.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.SubstancePolymer
import dev.ohs.fhir.model.r5.surrogates.SubstancePolymerRepeatRepeatUnitSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object SubstancePolymerRepeatRepeatUnitSerializer :
  KSerializer<SubstancePolymer.Repeat.RepeatUnit> {
  internal val surrogateSerializer by lazy {
    SubstancePolymerRepeatRepeatUnitSurrogate.serializer()
  }

  /**
   * Reuses the surrogate's element layout under the serial name "RepeatUnit", built on first
   * access.
   */
  override val descriptor by lazy {
    SerialDescriptor("RepeatUnit", surrogateSerializer.descriptor)
  }

  /**
   * Reads the surrogate first, then toModel builds the model value.
   */
  override fun deserialize(decoder: Decoder): SubstancePolymer.Repeat.RepeatUnit {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  /**
   * Runs in reverse order: fromModel builds the surrogate, which is then written.
   */
  override fun serialize(encoder: Encoder, value: SubstancePolymer.Repeat.RepeatUnit) {
    return surrogateSerializer.serialize(
      encoder,
      SubstancePolymerRepeatRepeatUnitSurrogate.fromModel(value),
    )
  }
}
