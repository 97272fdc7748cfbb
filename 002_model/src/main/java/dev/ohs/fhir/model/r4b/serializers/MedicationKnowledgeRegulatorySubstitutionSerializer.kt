/*
 * Encodes and decodes MedicationKnowledge.Regulatory.Substitution by translating it to and from
 * MedicationKnowledgeRegulatorySubstitutionSurrogate, whose generated serializer does the
 * format-level reading and writing.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.MedicationKnowledge
import dev.ohs.fhir.model.r4b.surrogates.MedicationKnowledgeRegulatorySubstitutionSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MedicationKnowledgeRegulatorySubstitutionSerializer :
	KSerializer<MedicationKnowledge.Regulatory.Substitution> {
  internal val surrogateSerializer by
    lazy { MedicationKnowledgeRegulatorySubstitutionSurrogate.serializer() }
  override val descriptor by
    lazy { SerialDescriptor("Substitution", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder) = surrogateSerializer.deserialize(decoder).toModel()

  /**
   * Encoding is deserialize in reverse: fromModel first builds a surrogate from the value, and
   * only that surrogate reaches the encoder, so the output holds just what the surrogate carries.
   */
  override fun serialize(encoder: Encoder, value: MedicationKnowledge.Regulatory.Substitution) =
    surrogateSerializer.serialize(encoder, MedicationKnowledgeRegulatorySubstitutionSurrogate.fromModel(value))
}
