/*
 * Handles Account.RelatedAccount for kotlinx.serialization by swapping it for
 * AccountRelatedAccountSurrogate on the way out and back on the way in, so both directions use the
 * surrogate's format.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Account
import dev.ohs.fhir.model.r5.surrogates.AccountRelatedAccountSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AccountRelatedAccountSerializer : KSerializer<Account.RelatedAccount> {
  internal val surrogateSerializer: KSerializer<AccountRelatedAccountSurrogate> by lazy {
    AccountRelatedAccountSurrogate.serializer()
  }

  @OptIn(ExperimentalSerializationApi::class)
  override val descriptor: SerialDescriptor by lazy {
    // Built lazily from the surrogate's descriptor, so the first access to this property also
    // creates surrogateSerializer.
    SerialDescriptor("RelatedAccount", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Account.RelatedAccount {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Account.RelatedAccount) {
    surrogateSerializer.serialize(encoder, AccountRelatedAccountSurrogate.fromModel(value))
  }
}
