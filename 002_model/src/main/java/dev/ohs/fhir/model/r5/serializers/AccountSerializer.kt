/*
 * Serializes Account by delegating to AccountSurrogate, converting with fromModel before encoding
 * and with toModel after decoding.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Account
import dev.ohs.fhir.model.r5.surrogates.AccountSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AccountSerializer : KSerializer<Account> {
  /**
   * Used by the descriptor and by both methods; nothing is built until one of them is first used.
   */
  internal val surrogateSerializer: KSerializer<AccountSurrogate> by lazy {
    AccountSurrogate.serializer()
  }

  @OptIn(ExperimentalSerializationApi::class)
  override val descriptor: SerialDescriptor by lazy {
    // The name "Account" replaces the surrogate's own serial name, while its elements stay the
    // same.
    SerialDescriptor("Account", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Account {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Account) {
    surrogateSerializer.serialize(encoder, AccountSurrogate.fromModel(value))
  }
}
