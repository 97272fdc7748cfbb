/*
 * Encodes and decodes MedicationStatement.Effective through MedicationStatementEffectiveSurrogate.
 * Serialize converts with fromModel and then delegates, and deserialize delegates and then
 * converts back with toModel.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.MedicationStatement
import dev.ohs.fhir.model.r4b.surrogates.MedicationStatementEffectiveSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MedicationStatementEffectiveSerializer : KSerializer<MedicationStatement.Effective> {
  internal val surrogateSerializer by lazy { MedicationStatementEffectiveSurrogate.serializer() }
  /**
   * Wraps the surrogate descriptor with the serial name Effective. Accessing it forces
   * surrogateSerializer to be created first.
   */
  override val descriptor by lazy { SerialDescriptor("Effective", surrogateSerializer.descriptor) }
  override fun deserialize(decoder: Decoder): MedicationStatement.Effective {
    val surrogate = surrogateSerializer.deserialize(decoder)
    return surrogate.toModel()
  }
  override fun serialize(encoder: Encoder, value: MedicationStatement.Effective) {
    // Conversion happens before any encoder call, so an exception thrown inside fromModel leaves
    // nothing written.
    val surrogate = MedicationStatementEffectiveSurrogate.fromModel(value)
    surrogateSerializer.serialize(encoder, surrogate)
  }
}
