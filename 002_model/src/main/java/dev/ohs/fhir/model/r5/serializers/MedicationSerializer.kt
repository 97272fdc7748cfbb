/*
 * Serializes Medication by converting it to and from MedicationSurrogate and handing the caller's
 * encoder or decoder to the surrogate's generated serializer, so no JSON reshaping happens and any
 * format works.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Medication
import dev.ohs.fhir.model.r5.surrogates.MedicationSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MedicationSerializer : KSerializer<Medication> {
  /**
   * Built on first access through the lazy below, not when the object is initialised.
   */
  internal val surrogateSerializer
    get() = lazySurrogateSerializer.value

  private val lazySurrogateSerializer = lazy {
    MedicationSurrogate.serializer()
  }

  /**
   * Wraps the surrogate's descriptor under the name Medication, so it describes the surrogate's
   * fields.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(
      serialName = (Medication::class).simpleName!!,
      original = surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): Medication {
    val surrogate = surrogateSerializer.deserialize(decoder = decoder)
    return surrogate.toModel()
  }

  override fun serialize(encoder: Encoder, value: Medication) {
    val surrogate = MedicationSurrogate.fromModel(model = value)
    surrogateSerializer.serialize(encoder = encoder, value = surrogate)
  }
}
