/*
 * Encodes and decodes PackagedProductDefinition by mapping it to
 * PackagedProductDefinitionSurrogate with fromModel and letting the surrogate's generated
 * serializer do the format work. On the way back it maps the decoded surrogate with toModel.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.PackagedProductDefinition
import dev.ohs.fhir.model.r4b.surrogates.PackagedProductDefinitionSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PackagedProductDefinitionSerializer : KSerializer<PackagedProductDefinition> {
  /**
   * Resolved lazily on first access and then reused by descriptor, serialize and deserialize.
   */
  internal val surrogateSerializer by lazy { PackagedProductDefinitionSurrogate.serializer() }

  override val descriptor: SerialDescriptor by lazy {
    // Wraps the surrogate descriptor under the name PackagedProductDefinition.
    SerialDescriptor("PackagedProductDefinition", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): PackagedProductDefinition {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: PackagedProductDefinition) {
    surrogateSerializer.serialize(encoder, PackagedProductDefinitionSurrogate.fromModel(value))
  }
}
