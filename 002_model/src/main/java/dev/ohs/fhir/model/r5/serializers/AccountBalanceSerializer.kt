/*
 * Converts Account.Balance to and from its serialized form by routing every encode and decode
 * through AccountBalanceSurrogate, so the model type itself is never written field by field here.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Account
import dev.ohs.fhir.model.r5.surrogates.AccountBalanceSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AccountBalanceSerializer : KSerializer<Account.Balance> {
  internal val surrogateSerializer: KSerializer<AccountBalanceSurrogate> by lazy {
    AccountBalanceSurrogate.serializer()
  }

  @OptIn(ExperimentalSerializationApi::class)
  override val descriptor: SerialDescriptor by lazy {
    // Reuses the surrogate's element layout under the serial name "Balance"; this wrapping
    // constructor is experimental in kotlinx.serialization, which is why the opt-in is needed.
    SerialDescriptor("Balance", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Account.Balance {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Account.Balance) {
    surrogateSerializer.serialize(encoder, AccountBalanceSurrogate.fromModel(value))
  }
}
