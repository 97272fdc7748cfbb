/*
 * Serializes ExampleScenario.Process.Step.Operation by converting it to and from
 * ExampleScenarioProcessStepOperationSurrogate. The surrogate's generated serializer handles the
 * encoding, and the descriptor copies that serializer's structure under the name "Operation".
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.ExampleScenario
import dev.ohs.fhir.model.r4.surrogates.ExampleScenarioProcessStepOperationSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExampleScenarioProcessStepOperationSerializer :
  KSerializer<ExampleScenario.Process.Step.Operation> {
  internal val surrogateSerializer by lazy { ExampleScenarioProcessStepOperationSurrogate.serializer() }
  override val descriptor by lazy { SerialDescriptor("Operation", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ExampleScenario.Process.Step.Operation {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(
    encoder: Encoder,
    value: ExampleScenario.Process.Step.Operation,
  ) {
    // The surrogate is built from value before anything is encoded, so an exception in fromModel
    // happens before the encoder receives any output.
    surrogateSerializer.serialize(
      encoder,
      ExampleScenarioProcessStepOperationSurrogate.fromModel(value),
    )
  }
}
