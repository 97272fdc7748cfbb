/*
 * Maps Library.Subject to and from its surrogate with the surrogate's generated serializer.
 * Deserialize decodes a surrogate and calls toModel on it, and serialize converts with fromModel
 * before encoding. Unlike LibrarySerializer it does no JSON cast or reshaping, so the decoder and
 * encoder are passed straight through.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Library
import dev.ohs.fhir.model.r5.surrogates.LibrarySubjectSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class)
public object LibrarySubjectSerializer : KSerializer<Library.Subject> {
  internal val surrogateSerializer by lazy { LibrarySubjectSurrogate.serializer() }
  override val descriptor: SerialDescriptor by lazy {
    // The surrogate's descriptor, renamed to "Subject" and built on first use.
    SerialDescriptor("Subject", surrogateSerializer.descriptor)
  }

  public override fun deserialize(decoder: Decoder): Library.Subject {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  public override fun serialize(encoder: Encoder, value: Library.Subject) {
    return surrogateSerializer.serialize(encoder, LibrarySubjectSurrogate.fromModel(value))
  }
}
