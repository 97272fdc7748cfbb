/*
 * Serializes MedicationStatement.Effective through MedicationStatementEffectiveSurrogate. The
 * model is converted with fromModel before encoding and rebuilt with toModel after decoding, while
 * the surrogate's generated serializer reads and writes the data with the caller's encoder or
 * decoder. Nothing here restricts the format or rewrites property names.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.MedicationStatement
import dev.ohs.fhir.model.r5.surrogates.MedicationStatementEffectiveSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MedicationStatementEffectiveSerializer : KSerializer<MedicationStatement.Effective> {
  /**
   * Evaluated through the lazy below, so the generated serializer is created once, on first use.
   */
  internal val surrogateSerializer
    get() = _surrogateSerializer.value

  private val _surrogateSerializer = lazy {
    MedicationStatementEffectiveSurrogate.serializer()
  }

  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(
      serialName = (MedicationStatement.Effective::class).simpleName!!,
      original = surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): MedicationStatement.Effective {
    val surrogate = surrogateSerializer.deserialize(decoder = decoder)
    return surrogate.toModel()
  }

  override fun serialize(encoder: Encoder, value: MedicationStatement.Effective) {
    val surrogate = MedicationStatementEffectiveSurrogate.fromModel(model = value)
    surrogateSerializer.serialize(encoder = encoder, value = surrogate)
  }
}
