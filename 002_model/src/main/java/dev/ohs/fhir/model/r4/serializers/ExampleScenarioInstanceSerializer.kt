/*
 * Maps ExampleScenario.Instance to and from its encoded form through
 * ExampleScenarioInstanceSurrogate. The encoded shape comes from the surrogate's generated
 * serializer, and the model is reached here only through fromModel and toModel.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.ExampleScenario
import dev.ohs.fhir.model.r4.surrogates.ExampleScenarioInstanceSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExampleScenarioInstanceSerializer : KSerializer<ExampleScenario.Instance> {
  internal val surrogateSerializer by lazy { ExampleScenarioInstanceSurrogate.serializer() }
  override val descriptor by lazy { SerialDescriptor("Instance", surrogateSerializer.descriptor) }

  /**
   * If decoding the surrogate throws, the error propagates and toModel is never reached.
   */
  override fun deserialize(decoder: Decoder): ExampleScenario.Instance {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: ExampleScenario.Instance) {
    surrogateSerializer.serialize(encoder, ExampleScenarioInstanceSurrogate.fromModel(value))
  }
}
