/*
 * Converts MedicationKnowledge.Regulatory.MaxDispense to and from its serialized form by sending
 * every encode and decode through MedicationKnowledgeRegulatoryMaxDispenseSurrogate, so the wire
 * layout is whatever that surrogate's generated serializer defines.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.MedicationKnowledge
import dev.ohs.fhir.model.r4b.surrogates.MedicationKnowledgeRegulatoryMaxDispenseSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MedicationKnowledgeRegulatoryMaxDispenseSerializer :
	KSerializer<MedicationKnowledge.Regulatory.MaxDispense> {
  /**
   * The lazy delegate builds this on first access and then reuses it; descriptor reads it, so it
   * is created no later than the descriptor.
   */
  internal val surrogateSerializer by
    lazy { MedicationKnowledgeRegulatoryMaxDispenseSurrogate.serializer() }
  override val descriptor by
    lazy { SerialDescriptor("MaxDispense", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder) = surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: MedicationKnowledge.Regulatory.MaxDispense) =
    surrogateSerializer.serialize(encoder, MedicationKnowledgeRegulatoryMaxDispenseSurrogate.fromModel(value))
}
