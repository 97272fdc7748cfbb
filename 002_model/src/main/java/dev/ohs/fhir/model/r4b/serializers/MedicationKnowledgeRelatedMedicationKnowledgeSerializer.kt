/*
 * Serializer object for MedicationKnowledge.RelatedMedicationKnowledge that never touches the
 * encoder or decoder itself; it converts the model with
 * MedicationKnowledgeRelatedMedicationKnowledgeSurrogate and lets that surrogate's serializer do
 * the reading and writing.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.MedicationKnowledge
import dev.ohs.fhir.model.r4b.surrogates.MedicationKnowledgeRelatedMedicationKnowledgeSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MedicationKnowledgeRelatedMedicationKnowledgeSerializer :
	KSerializer<MedicationKnowledge.RelatedMedicationKnowledge> {
  internal val surrogateSerializer by
    lazy { MedicationKnowledgeRelatedMedicationKnowledgeSurrogate.serializer() }
  /**
   * Lazily wraps the surrogate descriptor under the name "RelatedMedicationKnowledge"; because it
   * reads surrogateSerializer, its first access also creates that serializer.
   */
  override val descriptor by
    lazy { SerialDescriptor("RelatedMedicationKnowledge", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder) = surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: MedicationKnowledge.RelatedMedicationKnowledge) =
    surrogateSerializer.serialize(encoder, MedicationKnowledgeRelatedMedicationKnowledgeSurrogate.fromModel(value))
}
