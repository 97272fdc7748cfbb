/*
 * Serializes the ExampleScenario model by routing it through ExampleScenarioSurrogate. serialize
 * converts the model with fromModel and encodes the surrogate, and deserialize decodes a surrogate
 * and returns toModel of it.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.ExampleScenario
import dev.ohs.fhir.model.r4.surrogates.ExampleScenarioSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExampleScenarioSerializer : KSerializer<ExampleScenario> {
  internal val surrogateSerializer by lazy { ExampleScenarioSurrogate.serializer() }
  /**
   * Keeps the surrogate's structure but names it "ExampleScenario"; built lazily with
   * surrogateSerializer.
   */
  override val descriptor by lazy {
    SerialDescriptor("ExampleScenario", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): ExampleScenario {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: ExampleScenario) {
    surrogateSerializer.serialize(encoder, ExampleScenarioSurrogate.fromModel(value))
  }
}
