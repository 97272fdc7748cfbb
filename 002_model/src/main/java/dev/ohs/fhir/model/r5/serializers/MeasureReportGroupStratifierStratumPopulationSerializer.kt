/*
 * Sends MeasureReport.Group.Stratifier.Stratum.Population serialization through its surrogate,
 * converting with toModel after decoding and with fromModel before encoding.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.MeasureReport
import dev.ohs.fhir.model.r5.surrogates.MeasureReportGroupStratifierStratumPopulationSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object MeasureReportGroupStratifierStratumPopulationSerializer : KSerializer<MeasureReport.Group.Stratifier.Stratum.Population> {
  /**
   * Built on first access, so the generated surrogate serializer is only created when needed.
   */
  internal val surrogateSerializer by lazy { MeasureReportGroupStratifierStratumPopulationSurrogate.serializer() }

  override val descriptor by lazy {
    // MeasureReportGroupPopulationSerializer uses the same serial name, but this descriptor wraps
    // a different surrogate's layout.
    SerialDescriptor("Population", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): MeasureReport.Group.Stratifier.Stratum.Population {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(
    encoder: Encoder,
    value: MeasureReport.Group.Stratifier.Stratum.Population,
  ) {
    surrogateSerializer.serialize(encoder, MeasureReportGroupStratifierStratumPopulationSurrogate.fromModel(value))
  }
}
