/*
 * Converts MeasureReport.Group.Population to and from its surrogate for kotlinx.serialization.
 * Decoding reads a surrogate and calls toModel on it, and encoding builds a surrogate with
 * fromModel and writes it with the surrogate's generated serializer.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.MeasureReport
import dev.ohs.fhir.model.r5.surrogates.MeasureReportGroupPopulationSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object MeasureReportGroupPopulationSerializer : KSerializer<MeasureReport.Group.Population> {
  /**
   * Built on first access, so the surrogate's generated serializer is created only when this
   * object is first used.
   */
  internal val surrogateSerializer by lazy { MeasureReportGroupPopulationSurrogate.serializer() }

  override val descriptor by lazy {
    SerialDescriptor("Population", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): MeasureReport.Group.Population {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(
    encoder: Encoder,
    value: MeasureReport.Group.Population,
  ) {
    surrogateSerializer.serialize(encoder, MeasureReportGroupPopulationSurrogate.fromModel(value))
  }
}
