/*
 * Serializes Annotation.Author through AnnotationAuthorSurrogate: decoding reads a surrogate and
 * converts it with toModel, and encoding builds one with fromModel and writes it. Because it only
 * delegates, it works with any format the surrogate serializer supports.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.surrogates.AnnotationAuthorSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object AnnotationAuthorSerializer : KSerializer<Annotation.Author> {
  internal val surrogateSerializer: KSerializer<AnnotationAuthorSurrogate> by lazy {
    AnnotationAuthorSurrogate.serializer()
  }

  /**
   * Reuses the surrogate's descriptor under the serial name Author. The lazy delegate delays
   * creating the surrogate serializer until its first use.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(
      serialName = "Author",
      original = surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): Annotation.Author {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Annotation.Author) {
    surrogateSerializer.serialize(encoder, AnnotationAuthorSurrogate.fromModel(value))
  }
}
