/*
 * Serializes CapabilityStatement.Document by delegating to a surrogate: the value is mapped with
 * fromModel and encoded by the surrogate's serializer, and on decode it is mapped back with
 * toModel.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.CapabilityStatement
import dev.ohs.fhir.model.r5.surrogates.CapabilityStatementDocumentSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CapabilityStatementDocumentSerializer : KSerializer<CapabilityStatement.Document> {
  /**
   * Held lazily, so the surrogate serializer is obtained only when first needed.
   */
  internal val surrogateSerializer by lazy { CapabilityStatementDocumentSurrogate.serializer() }

  override val descriptor by lazy {
    // Element names and kinds match the surrogate exactly.
    SerialDescriptor("Document", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): CapabilityStatement.Document {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: CapabilityStatement.Document) {
    surrogateSerializer.serialize(encoder, CapabilityStatementDocumentSurrogate.fromModel(value))
  }
}
