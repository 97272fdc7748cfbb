/*
 * Converts Range to and from kotlinx.serialization formats through a surrogate: decoding reads a
 * RangeSurrogate and maps it with toModel, while encoding maps with fromModel and then writes the
 * surrogate.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.Range
import dev.ohs.fhir.model.r4.surrogates.RangeSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A set of ordered Quantities defined by a low and high limit.
*
* [Range](https://hl7.org/fhir/R4/range.html)
*/
object RangeSerializer : KSerializer<Range> {
  internal val surrogateSerializer by lazy { RangeSurrogate.serializer() }

  /**
   * Wraps the surrogate's descriptor under the serial name Range, so the layout a format sees is
   * the surrogate's.
   */
  override val descriptor: SerialDescriptor by lazy { SerialDescriptor("Range", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): Range = surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: Range) =
    surrogateSerializer.serialize(encoder, RangeSurrogate.fromModel(value))
}
