/*
 * Reads and writes ExampleScenario.Process.Step.Alternative through
 * ExampleScenarioProcessStepAlternativeSurrogate. serialize converts the model with fromModel
 * before handing it to the surrogate's generated serializer, and deserialize reverses this with
 * toModel.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.ExampleScenario
import dev.ohs.fhir.model.r4.surrogates.ExampleScenarioProcessStepAlternativeSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExampleScenarioProcessStepAlternativeSerializer :
  KSerializer<ExampleScenario.Process.Step.Alternative> {
  /**
   * Lazy, so the surrogate serializer is created on first use and then reused by every later call.
   */
  internal val surrogateSerializer by lazy {
    ExampleScenarioProcessStepAlternativeSurrogate.serializer()
  }
  /**
   * Mirrors the surrogate's descriptor under the name "Alternative".
   */
  override val descriptor by lazy {
    SerialDescriptor("Alternative", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): ExampleScenario.Process.Step.Alternative {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(
    encoder: Encoder,
    value: ExampleScenario.Process.Step.Alternative,
  ) {
    surrogateSerializer.serialize(
      encoder,
      ExampleScenarioProcessStepAlternativeSurrogate.fromModel(value),
    )
  }
}
