/*
 * Handles AdverseEvent.SuspectEntity.Causality by converting it to
 * AdverseEventSuspectEntityCausalitySurrogate with fromModel before encoding, and by decoding that
 * surrogate and calling toModel on read. The surrogate's generated serializer and descriptor
 * supply the actual structure.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.AdverseEvent
import dev.ohs.fhir.model.r4.surrogates.AdverseEventSuspectEntityCausalitySurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AdverseEventSuspectEntityCausalitySerializer : KSerializer<AdverseEvent.SuspectEntity.Causality> {
  internal val surrogateSerializer by lazy { AdverseEventSuspectEntityCausalitySurrogate.serializer() }

  /**
   * The serial name is the short Causality rather than the nested Kotlin path, while the element
   * list is taken from the surrogate descriptor.
   */
  override val descriptor by lazy {
    SerialDescriptor(
      serialName = "Causality",
      original = surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): AdverseEvent.SuspectEntity.Causality {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: AdverseEvent.SuspectEntity.Causality) {
    surrogateSerializer.serialize(encoder, AdverseEventSuspectEntityCausalitySurrogate.fromModel(value))
  }
}
