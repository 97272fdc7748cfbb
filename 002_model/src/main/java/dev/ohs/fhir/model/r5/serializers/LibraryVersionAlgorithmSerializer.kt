/*
 * Converts Library.VersionAlgorithm to and from its surrogate. The surrogate's generated
 * serializer reads or writes the data, and toModel and fromModel translate between surrogate and
 * model. The decoder and encoder are passed through unchanged, with no JSON-only check or
 * flattening as in LibrarySerializer.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Library
import dev.ohs.fhir.model.r5.surrogates.LibraryVersionAlgorithmSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class)
public object LibraryVersionAlgorithmSerializer : KSerializer<Library.VersionAlgorithm> {
  internal val surrogateSerializer by lazy { LibraryVersionAlgorithmSurrogate.serializer() }
  override val descriptor: SerialDescriptor by lazy {
    // The surrogate descriptor renamed to "VersionAlgorithm" and created lazily.
    SerialDescriptor("VersionAlgorithm", surrogateSerializer.descriptor)
  }

  public override fun deserialize(decoder: Decoder): Library.VersionAlgorithm {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  public override fun serialize(encoder: Encoder, value: Library.VersionAlgorithm) {
    return surrogateSerializer.serialize(encoder, LibraryVersionAlgorithmSurrogate.fromModel(value))
  }
}
