/*
 * Connects MeasureReport.Group.Stratifier.Stratum.MeasureScore to kotlinx.serialization through
 * its surrogate. deserialize decodes a surrogate and converts it with toModel. serialize converts
 * the model with fromModel and lets the surrogate's generated serializer write it, so the format
 * is whatever that serializer produces.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.MeasureReport
import dev.ohs.fhir.model.r5.surrogates.MeasureReportGroupStratifierStratumMeasureScoreSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object MeasureReportGroupStratifierStratumMeasureScoreSerializer : KSerializer<MeasureReport.Group.Stratifier.Stratum.MeasureScore> {
  /**
   * Created lazily on the first use of this object.
   */
  internal val surrogateSerializer by lazy { MeasureReportGroupStratifierStratumMeasureScoreSurrogate.serializer() }

  override val descriptor by lazy {
    SerialDescriptor("MeasureScore", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): MeasureReport.Group.Stratifier.Stratum.MeasureScore {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(
    encoder: Encoder,
    value: MeasureReport.Group.Stratifier.Stratum.MeasureScore,
  ) {
    surrogateSerializer.serialize(encoder, MeasureReportGroupStratifierStratumMeasureScoreSurrogate.fromModel(value))
  }
}
