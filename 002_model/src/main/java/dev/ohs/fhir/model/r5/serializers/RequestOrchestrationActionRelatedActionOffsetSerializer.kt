/*
 * Converts RequestOrchestration.Action.RelatedAction.Offset to and from the surrogate's serialized
 * form. Serializing maps the model through the surrogate's fromModel, and deserializing maps the
 * decoded surrogate back through toModel. Unlike the RelatedAction serializer, it accepts any
 * Encoder or Decoder, not only JSON ones.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.RequestOrchestration
import dev.ohs.fhir.model.r5.surrogates.RequestOrchestrationActionRelatedActionOffsetSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object RequestOrchestrationActionRelatedActionOffsetSerializer :
  KSerializer<RequestOrchestration.Action.RelatedAction.Offset> {
  /**
   * Created on first access rather than when this object is initialized.
   */
  internal val surrogateSerializer by lazy {
    RequestOrchestrationActionRelatedActionOffsetSurrogate.serializer()
  }
  /**
   * Reuses the surrogate's descriptor under the serial name "Offset", so formats see the
   * surrogate's fields.
   */
  override val descriptor by lazy { SerialDescriptor("Offset", surrogateSerializer.descriptor) }

  override fun deserialize(
    decoder: Decoder,
  ) = surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(
    encoder: Encoder,
    value: RequestOrchestration.Action.RelatedAction.Offset,
  ) = surrogateSerializer.serialize(
    encoder,
    value =
      RequestOrchestrationActionRelatedActionOffsetSurrogate.fromModel(
        value,
      ),
  )
}
