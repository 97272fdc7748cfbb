/*
 * Converts MedicinalProductIndication to and from any kotlinx.serialization format by delegating
 * to its surrogate. Decoding calls toModel() on the decoded surrogate. Encoding writes the
 * surrogate built by fromModel().
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.MedicinalProductIndication
import dev.ohs.fhir.model.r4.surrogates.MedicinalProductIndicationSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object MedicinalProductIndicationSerializer : KSerializer<MedicinalProductIndication> {
  /**
   * Built once, on first access; the synchronized lazy makes concurrent first callers share a
   * single instance.
   */
  internal val surrogateSerializer by
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MedicinalProductIndicationSurrogate.serializer() }

  override val descriptor: SerialDescriptor by
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      // Keeps the surrogate's element layout under the model's serial name.
      SerialDescriptor("MedicinalProductIndication", surrogateSerializer.descriptor)
    }

  override fun deserialize(decoder: Decoder): MedicinalProductIndication {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: MedicinalProductIndication) {
    surrogateSerializer.serialize(encoder, MedicinalProductIndicationSurrogate.fromModel(value))
  }
}
