/*
 * Turns ExampleScenario.Process.Step into its encoded form and back through
 * ExampleScenarioProcessStepSurrogate. Encoding calls fromModel and then the surrogate's generated
 * serializer, and decoding runs that serializer and then toModel.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.ExampleScenario
import dev.ohs.fhir.model.r4.surrogates.ExampleScenarioProcessStepSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExampleScenarioProcessStepSerializer : KSerializer<ExampleScenario.Process.Step> {
  internal val surrogateSerializer by lazy { ExampleScenarioProcessStepSurrogate.serializer() }
  override val descriptor by lazy { SerialDescriptor("Step", surrogateSerializer.descriptor) }

  /**
   * The decoder is read as a surrogate in full, and only the finished surrogate is converted into
   * a Step.
   */
  override fun deserialize(decoder: Decoder): ExampleScenario.Process.Step {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: ExampleScenario.Process.Step) {
    surrogateSerializer.serialize(encoder, ExampleScenarioProcessStepSurrogate.fromModel(value))
  }
}
