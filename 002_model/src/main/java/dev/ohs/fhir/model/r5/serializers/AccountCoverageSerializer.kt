/*
 * Serializes Account.Coverage by delegation: decoding reads an AccountCoverageSurrogate and turns
 * it into the model with toModel, and encoding builds a surrogate with fromModel and writes that
 * instead.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Account
import dev.ohs.fhir.model.r5.surrogates.AccountCoverageSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AccountCoverageSerializer : KSerializer<Account.Coverage> {
  /**
   * Created only on first access, and the descriptor below reads it, so both use the same
   * generated surrogate serializer.
   */
  internal val surrogateSerializer: KSerializer<AccountCoverageSurrogate> by lazy {
    AccountCoverageSurrogate.serializer()
  }

  @OptIn(ExperimentalSerializationApi::class)
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("Coverage", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Account.Coverage {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Account.Coverage) {
    surrogateSerializer.serialize(encoder, AccountCoverageSurrogate.fromModel(value))
  }
}
