/*
 * Maps MeasureReport.Group.Stratifier onto its surrogate for kotlinx.serialization, so the stored
 * form is whatever the surrogate's generated serializer produces. deserialize converts the decoded
 * surrogate with toModel, and serialize wraps the model with fromModel before handing it on.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.MeasureReport
import dev.ohs.fhir.model.r5.surrogates.MeasureReportGroupStratifierSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object MeasureReportGroupStratifierSerializer : KSerializer<MeasureReport.Group.Stratifier> {
  internal val surrogateSerializer by lazy { MeasureReportGroupStratifierSurrogate.serializer() }

  override val descriptor by lazy {
    // Keeps the surrogate's element layout but gives it the serial name "Stratifier".
    SerialDescriptor("Stratifier", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): MeasureReport.Group.Stratifier {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(
    encoder: Encoder,
    value: MeasureReport.Group.Stratifier,
  ) {
    surrogateSerializer.serialize(encoder, MeasureReportGroupStratifierSurrogate.fromModel(value))
  }
}
