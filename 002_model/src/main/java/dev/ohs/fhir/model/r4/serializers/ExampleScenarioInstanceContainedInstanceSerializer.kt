/*
 * Serializes ExampleScenario.Instance.ContainedInstance by way of
 * ExampleScenarioInstanceContainedInstanceSurrogate. serialize calls fromModel and passes the
 * result to the surrogate's generated serializer, and deserialize decodes a surrogate and calls
 * toModel on it.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.ExampleScenario
import dev.ohs.fhir.model.r4.surrogates.ExampleScenarioInstanceContainedInstanceSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExampleScenarioInstanceContainedInstanceSerializer :
  KSerializer<ExampleScenario.Instance.ContainedInstance> {
  /**
   * Built on first access rather than when the object initializes; descriptor reads it, so asking
   * for the descriptor first also creates it.
   */
  internal val surrogateSerializer by lazy {
    ExampleScenarioInstanceContainedInstanceSurrogate.serializer()
  }
  override val descriptor by lazy {
    SerialDescriptor("ContainedInstance", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): ExampleScenario.Instance.ContainedInstance {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(
    encoder: Encoder,
    value: ExampleScenario.Instance.ContainedInstance,
  ) {
    surrogateSerializer.serialize(
      encoder,
      ExampleScenarioInstanceContainedInstanceSurrogate.fromModel(value),
    )
  }
}
