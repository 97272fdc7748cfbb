/*
 * Encodes and decodes Account.Procedure through AccountProcedureSurrogate; the generated surrogate
 * serializer does the field-level work, and this object only converts at its edges.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Account
import dev.ohs.fhir.model.r5.surrogates.AccountProcedureSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AccountProcedureSerializer : KSerializer<Account.Procedure> {
  internal val surrogateSerializer: KSerializer<AccountProcedureSurrogate> by lazy {
    AccountProcedureSurrogate.serializer()
  }

  @OptIn(ExperimentalSerializationApi::class)
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("Procedure", surrogateSerializer.descriptor)
  }

  /**
   * The whole surrogate is decoded before toModel builds the model from it.
   */
  override fun deserialize(decoder: Decoder): Account.Procedure {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Account.Procedure) {
    // Conversion happens before writing, so the encoder sees only the surrogate's fields, never
    // the model object.
    surrogateSerializer.serialize(encoder, AccountProcedureSurrogate.fromModel(value))
  }
}
