/*
 * Serializes ExampleScenario.Process by delegating to the generated serializer of
 * ExampleScenarioProcessSurrogate. Writing converts the model with fromModel first, and reading
 * decodes the surrogate and then calls toModel.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.ExampleScenario
import dev.ohs.fhir.model.r4.surrogates.ExampleScenarioProcessSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExampleScenarioProcessSerializer : KSerializer<ExampleScenario.Process> {
  internal val surrogateSerializer by lazy { ExampleScenarioProcessSurrogate.serializer() }
  /**
   * Keeps the surrogate's structure under the name "Process"; created lazily after
   * surrogateSerializer.
   */
  override val descriptor by lazy { SerialDescriptor("Process", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ExampleScenario.Process {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: ExampleScenario.Process) {
    surrogateSerializer.serialize(encoder, ExampleScenarioProcessSurrogate.fromModel(value))
  }
}
