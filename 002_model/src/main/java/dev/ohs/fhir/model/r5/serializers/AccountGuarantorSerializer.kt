/*
 * Gives Account.Guarantor a serializer whose format is entirely that of AccountGuarantorSurrogate:
 * the model is converted with fromModel before writing and rebuilt with toModel after reading.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Account
import dev.ohs.fhir.model.r5.surrogates.AccountGuarantorSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AccountGuarantorSerializer : KSerializer<Account.Guarantor> {
  internal val surrogateSerializer: KSerializer<AccountGuarantorSurrogate> by lazy {
    AccountGuarantorSurrogate.serializer()
  }

  @OptIn(ExperimentalSerializationApi::class)
  override val descriptor: SerialDescriptor by lazy {
    // Element names, order and kinds come from the surrogate, and only the outer serial name
    // "Guarantor" differs, so editing the surrogate changes this type's format.
    SerialDescriptor("Guarantor", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Account.Guarantor {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Account.Guarantor) {
    surrogateSerializer.serialize(encoder, AccountGuarantorSurrogate.fromModel(value))
  }
}
