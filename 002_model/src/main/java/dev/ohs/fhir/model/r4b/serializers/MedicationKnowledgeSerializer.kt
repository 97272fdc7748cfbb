/*
 * Top-level serializer for MedicationKnowledge: decoding reads a MedicationKnowledgeSurrogate and
 * converts it with toModel, while encoding converts with fromModel and writes the surrogate.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.MedicationKnowledge
import dev.ohs.fhir.model.r4b.surrogates.MedicationKnowledgeSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MedicationKnowledgeSerializer : KSerializer<MedicationKnowledge> {
  /**
   * Created once, on first use, and shared by descriptor, deserialize and serialize, so none of
   * them builds its own instance.
   */
  internal val surrogateSerializer by lazy { MedicationKnowledgeSurrogate.serializer() }
  override val descriptor by
    lazy { SerialDescriptor("MedicationKnowledge", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder) = surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: MedicationKnowledge) =
    surrogateSerializer.serialize(encoder, MedicationKnowledgeSurrogate.fromModel(value))
}
