/*
 * Serializes MeasureReport.Group.Stratifier.Stratum.Component.Value by delegating to its
 * surrogate's generated serializer. Decoding yields a surrogate that toModel converts, and
 * encoding builds one with fromModel. No JSON reshaping happens at this level.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.MeasureReport
import dev.ohs.fhir.model.r5.surrogates.MeasureReportGroupStratifierStratumComponentValueSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object MeasureReportGroupStratifierStratumComponentValueSerializer : KSerializer<MeasureReport.Group.Stratifier.Stratum.Component.Value> {
  internal val surrogateSerializer by lazy { MeasureReportGroupStratifierStratumComponentValueSurrogate.serializer() }

  override val descriptor by lazy {
    // Uses the same element layout as the surrogate, renamed to "Value" so the descriptor carries
    // the model's name.
    SerialDescriptor("Value", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): MeasureReport.Group.Stratifier.Stratum.Component.Value {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(
    encoder: Encoder,
    value: MeasureReport.Group.Stratifier.Stratum.Component.Value,
  ) {
    surrogateSerializer.serialize(encoder, MeasureReportGroupStratifierStratumComponentValueSurrogate.fromModel(value))
  }
}
