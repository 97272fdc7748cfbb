/*
 * Converts ProductShelfLife.Period to and from its serialized form through
 * ProductShelfLifePeriodSurrogate. Writing maps the value with fromModel and serializes the
 * surrogate. Reading decodes a surrogate and returns toModel.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ProductShelfLife
import dev.ohs.fhir.model.r5.surrogates.ProductShelfLifePeriodSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ProductShelfLifePeriodSerializer : KSerializer<ProductShelfLife.Period> {
  internal val surrogateSerializer by lazy { ProductShelfLifePeriodSurrogate.serializer() }

  /**
   * Reuses the surrogate's descriptor under the serial name "Period". It is built lazily, so the
   * surrogate serializer is only created on first use.
   */
  override val descriptor: SerialDescriptor by lazy { SerialDescriptor("Period", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ProductShelfLife.Period {
    val surrogate = surrogateSerializer.deserialize(decoder)
    return surrogate.toModel()
  }

  override fun serialize(
    encoder: Encoder,
    value: ProductShelfLife.Period,
  ) {
    surrogateSerializer.serialize(encoder, ProductShelfLifePeriodSurrogate.fromModel(value))
  }
}
