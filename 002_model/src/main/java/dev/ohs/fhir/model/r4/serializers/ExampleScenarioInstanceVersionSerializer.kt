/*
 * Encodes and decodes ExampleScenario.Instance.Version by converting it to and from
 * ExampleScenarioInstanceVersionSurrogate. The surrogate's generated serializer does the actual
 * reading and writing, and fromModel and toModel bridge the two types on each call.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.ExampleScenario
import dev.ohs.fhir.model.r4.surrogates.ExampleScenarioInstanceVersionSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExampleScenarioInstanceVersionSerializer :
  KSerializer<ExampleScenario.Instance.Version> {
  internal val surrogateSerializer by lazy {
    ExampleScenarioInstanceVersionSurrogate.serializer()
  }
  /**
   * Keeps the surrogate's elements and kinds but reports the name "Version" instead of the
   * surrogate's own serial name.
   */
  override val descriptor by lazy { SerialDescriptor("Version", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ExampleScenario.Instance.Version {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: ExampleScenario.Instance.Version) {
    surrogateSerializer.serialize(encoder, ExampleScenarioInstanceVersionSurrogate.fromModel(value))
  }
}
