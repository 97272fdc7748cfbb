/*
 * Converts MedicinalProductContraindication to and from any kotlinx.serialization format by going
 * through its surrogate type. Decoding reads a surrogate and calls toModel() on it. Encoding
 * builds a surrogate with fromModel() and writes that surrogate.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.MedicinalProductContraindication
import dev.ohs.fhir.model.r4.surrogates.MedicinalProductContraindicationSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object MedicinalProductContraindicationSerializer : KSerializer<MedicinalProductContraindication> {
  /**
   * Built once, on first access; the synchronized lazy makes concurrent first callers share a
   * single instance.
   */
  internal val surrogateSerializer by
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      MedicinalProductContraindicationSurrogate.serializer()
    }

  override val descriptor: SerialDescriptor by
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      // Keeps the surrogate's element layout but gives it the model's serial name, so reading the
      // descriptor also loads the surrogate serializer.
      SerialDescriptor("MedicinalProductContraindication", surrogateSerializer.descriptor)
    }

  override fun deserialize(decoder: Decoder): MedicinalProductContraindication {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: MedicinalProductContraindication) {
    surrogateSerializer.serialize(encoder, MedicinalProductContraindicationSurrogate.fromModel(value))
  }
}
