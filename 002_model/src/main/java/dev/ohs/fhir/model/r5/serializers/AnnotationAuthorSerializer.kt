/*
 * Converts Annotation.Author to and from its serialized form by delegating to the generated
 * AnnotationAuthorSurrogate serializer. Writing maps with fromModel and reading maps with toModel.
 * The encoder or decoder is passed straight through, so any format works.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.surrogates.AnnotationAuthorSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AnnotationAuthorSerializer : KSerializer<Annotation.Author> {
  internal val surrogateSerializer by lazy { AnnotationAuthorSurrogate.serializer() }

  /**
   * The descriptor reuses the surrogate's structure under the serial name Author. Reading it
   * builds surrogateSerializer first.
   */
  override val descriptor by lazy { SerialDescriptor("Author", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): Annotation.Author {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Annotation.Author) {
    surrogateSerializer.serialize(encoder, AnnotationAuthorSurrogate.fromModel(value))
  }
}
