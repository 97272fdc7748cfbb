/*
 * Bridges Reference and ReferenceSurrogate for kotlinx.serialization: serialize converts first and
 * then encodes, deserialize decodes first and then converts, and both use the lazily built
 * surrogate serializer.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.surrogates.ReferenceSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A reference from one resource to another.
*
* [Reference](https://hl7.org/fhir/R4/references.html#Reference)
*/
object ReferenceSerializer : KSerializer<Reference> {
  internal val surrogateSerializer by lazy { ReferenceSurrogate.serializer() }

  override val descriptor: SerialDescriptor by lazy { SerialDescriptor("Reference", surrogateSerializer.descriptor) }

  /**
   * Any error from the format is raised while the surrogate is decoded, before toModel is reached.
   */
  override fun deserialize(decoder: Decoder): Reference = surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: Reference) =
    surrogateSerializer.serialize(encoder, ReferenceSurrogate.fromModel(value))
}
