/*
 * Plugs MedicationKnowledge.Regulatory into kotlinx.serialization by handing all the work to the
 * generated serializer of MedicationKnowledgeRegulatorySurrogate.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.MedicationKnowledge
import dev.ohs.fhir.model.r4b.surrogates.MedicationKnowledgeRegulatorySurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MedicationKnowledgeRegulatorySerializer : KSerializer<MedicationKnowledge.Regulatory> {
  internal val surrogateSerializer by
    lazy { MedicationKnowledgeRegulatorySurrogate.serializer() }
  override val descriptor by
    lazy { SerialDescriptor("Regulatory", surrogateSerializer.descriptor) }

  /**
   * Decoding runs in two steps: the surrogate serializer reads the input into a surrogate, then
   * toModel builds the Regulatory value; a decoding failure is thrown before toModel runs.
   */
  override fun deserialize(decoder: Decoder) = surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: MedicationKnowledge.Regulatory) =
    surrogateSerializer.serialize(encoder, MedicationKnowledgeRegulatorySurrogate.fromModel(value))
}
