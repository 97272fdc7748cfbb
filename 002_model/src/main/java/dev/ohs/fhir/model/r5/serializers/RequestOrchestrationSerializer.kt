/*
 * Serializes the top-level RequestOrchestration by encoding its surrogate from fromModel and
 * decoding back through toModel, with any format.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.RequestOrchestration
import dev.ohs.fhir.model.r5.surrogates.RequestOrchestrationSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object RequestOrchestrationSerializer : KSerializer<RequestOrchestration> {
  /**
   * Created lazily, on first use.
   */
  internal val surrogateSerializer by lazy { RequestOrchestrationSurrogate.serializer() }
  /**
   * The surrogate's descriptor, renamed "RequestOrchestration".
   */
  override val descriptor by lazy { SerialDescriptor("RequestOrchestration", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder) = surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: RequestOrchestration) =
    surrogateSerializer.serialize(encoder, value = RequestOrchestrationSurrogate.fromModel(value))
}
