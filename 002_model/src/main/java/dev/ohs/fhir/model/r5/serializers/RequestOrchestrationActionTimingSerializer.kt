/*
 * Converts RequestOrchestration.Action.Timing to and from its surrogate with any format.
 * Serializing applies the surrogate's fromModel before encoding, and deserializing applies toModel
 * after decoding, with no JSON reshaping.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.RequestOrchestration
import dev.ohs.fhir.model.r5.surrogates.RequestOrchestrationActionTimingSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object RequestOrchestrationActionTimingSerializer :
  KSerializer<RequestOrchestration.Action.Timing> {
  /**
   * Created on first access rather than when this object is initialized.
   */
  internal val surrogateSerializer by lazy {
    RequestOrchestrationActionTimingSurrogate.serializer()
  }
  /**
   * Wraps the surrogate's descriptor under the serial name "Timing", so formats see the
   * surrogate's fields.
   */
  override val descriptor by lazy { SerialDescriptor("Timing", surrogateSerializer.descriptor) }

  override fun deserialize(
    decoder: Decoder,
  ) = surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(
    encoder: Encoder,
    value: RequestOrchestration.Action.Timing,
  ) = surrogateSerializer.serialize(
    encoder,
    value = RequestOrchestrationActionTimingSurrogate.fromModel(value),
  )
}
