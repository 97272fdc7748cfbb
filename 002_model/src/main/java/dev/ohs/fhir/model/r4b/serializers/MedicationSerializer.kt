/*
 * Maps Medication to and from MedicationSurrogate and lets the surrogate's serializer do the
 * reading and writing, so it works with whatever encoder or decoder it is given.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.Medication
import dev.ohs.fhir.model.r4b.surrogates.MedicationSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MedicationSerializer : KSerializer<Medication> {
  /**
   * Created lazily on first access. It also backs descriptor, which reuses its structure under the
   * name Medication.
   */
  internal val surrogateSerializer by lazy { MedicationSurrogate.serializer() }
  override val descriptor by lazy { SerialDescriptor("Medication", surrogateSerializer.descriptor) }
  override fun deserialize(decoder: Decoder): Medication {
    val surrogate = surrogateSerializer.deserialize(decoder)
    return surrogate.toModel()
  }
  override fun serialize(encoder: Encoder, value: Medication) {
    val surrogate = MedicationSurrogate.fromModel(value)
    surrogateSerializer.serialize(encoder, surrogate)
  }
}
