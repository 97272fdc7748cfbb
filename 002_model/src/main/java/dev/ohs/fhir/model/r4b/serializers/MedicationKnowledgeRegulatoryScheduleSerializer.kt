/*
 * Serializes MedicationKnowledge.Regulatory.Schedule through a surrogate: the model becomes a
 * MedicationKnowledgeRegulatoryScheduleSurrogate before encoding and is rebuilt from one after
 * decoding.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.MedicationKnowledge
import dev.ohs.fhir.model.r4b.surrogates.MedicationKnowledgeRegulatoryScheduleSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MedicationKnowledgeRegulatoryScheduleSerializer : KSerializer<MedicationKnowledge.Regulatory.Schedule> {
  internal val surrogateSerializer by
    lazy { MedicationKnowledgeRegulatoryScheduleSurrogate.serializer() }
  /**
   * SerialDescriptor(name, original) keeps the surrogate's element layout but reports the serial
   * name "Schedule", so formats see the model's name rather than the surrogate's.
   */
  override val descriptor by
    lazy { SerialDescriptor("Schedule", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder) = surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: MedicationKnowledge.Regulatory.Schedule) =
    surrogateSerializer.serialize(encoder, MedicationKnowledgeRegulatoryScheduleSurrogate.fromModel(value))
}
