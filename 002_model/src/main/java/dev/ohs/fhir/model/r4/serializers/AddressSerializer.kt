/*
 * Serializes Address through AddressSurrogate. serialize converts with fromModel and passes the
 * result to the generated surrogate serializer, and deserialize decodes a surrogate and converts
 * it back with toModel.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.Address
import dev.ohs.fhir.model.r4.surrogates.AddressSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AddressSerializer : KSerializer<Address> {
  /**
   * Lazy, so the generated serializer is fetched only when the descriptor or a serialize or
   * deserialize call first reads it.
   */
  internal val surrogateSerializer by lazy { AddressSurrogate.serializer() }

  override val descriptor by lazy {
    SerialDescriptor(
      serialName = "Address",
      original = surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): Address {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Address) {
    surrogateSerializer.serialize(encoder, AddressSurrogate.fromModel(value))
  }
}
