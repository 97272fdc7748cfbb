/*
 * Maps Account.Diagnosis onto AccountDiagnosisSurrogate for kotlinx.serialization; the surrogate
 * defines the encoded shape, and the two methods only convert between it and the model.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Account
import dev.ohs.fhir.model.r5.surrogates.AccountDiagnosisSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AccountDiagnosisSerializer : KSerializer<Account.Diagnosis> {
  internal val surrogateSerializer: KSerializer<AccountDiagnosisSurrogate> by lazy {
    AccountDiagnosisSurrogate.serializer()
  }

  @OptIn(ExperimentalSerializationApi::class)
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("Diagnosis", surrogateSerializer.descriptor)
  }

  /**
   * Any exception from the decoder or from toModel propagates unchanged, so malformed input yields
   * no model value.
   */
  override fun deserialize(decoder: Decoder): Account.Diagnosis {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Account.Diagnosis) {
    surrogateSerializer.serialize(encoder, AccountDiagnosisSurrogate.fromModel(value))
  }
}
