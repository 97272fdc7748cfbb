/*
 * Converts ExampleScenario.Actor to and from its encoded form through
 * ExampleScenarioActorSurrogate. serialize maps the model to a surrogate before encoding, and
 * deserialize decodes a surrogate and turns it back into the model, so the surrogate's generated
 * serializer decides the field layout.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.ExampleScenario
import dev.ohs.fhir.model.r4.surrogates.ExampleScenarioActorSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExampleScenarioActorSerializer : KSerializer<ExampleScenario.Actor> {
  internal val surrogateSerializer by lazy { ExampleScenarioActorSurrogate.serializer() }
  /**
   * Keeps the surrogate's structure but names it "Actor"; reading it also builds
   * surrogateSerializer.
   */
  override val descriptor by lazy { SerialDescriptor("Actor", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ExampleScenario.Actor {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: ExampleScenario.Actor) {
    surrogateSerializer.serialize(encoder, ExampleScenarioActorSurrogate.fromModel(value))
  }
}
