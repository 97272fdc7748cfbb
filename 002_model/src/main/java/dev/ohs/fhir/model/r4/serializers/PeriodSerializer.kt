/*
 * Converts Period values to and from their serialized form by going through PeriodSurrogate.
 * Decoding reads a surrogate and calls toModel on it. Encoding builds a surrogate with fromModel
 * and writes that instead.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.surrogates.PeriodSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PeriodSerializer : KSerializer<Period> {

  internal val surrogateSerializer by lazy { PeriodSurrogate.serializer() }

  /**
   * The descriptor has the same structure as the surrogate's descriptor, renamed to Period.
   */
  override val descriptor by lazy { SerialDescriptor("Period", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): Period {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Period) {
    surrogateSerializer.serialize(encoder, PeriodSurrogate.fromModel(value))
  }
}
