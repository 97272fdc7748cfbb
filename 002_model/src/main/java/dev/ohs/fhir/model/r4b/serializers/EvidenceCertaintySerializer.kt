/*
 * Maps Evidence.Certainty to and from EvidenceCertaintySurrogate and lets the surrogate's
 * serializer read or write the fields; deserialize ends in toModel and serialize starts from
 * fromModel.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.Evidence
import dev.ohs.fhir.model.r4b.surrogates.EvidenceCertaintySurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object EvidenceCertaintySerializer : KSerializer<Evidence.Certainty> {
  /**
   * Built lazily on first access, and also read by descriptor, so the surrogate serializer is
   * looked up only once either of them is used.
   */
  internal val surrogateSerializer: KSerializer<EvidenceCertaintySurrogate> by lazy {
    EvidenceCertaintySurrogate.Companion.serializer()
  }

  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(
      "Certainty",
      surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): Evidence.Certainty =
    surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(
    encoder: Encoder,
    value: Evidence.Certainty
  ) {
    val surrogate = EvidenceCertaintySurrogate.fromModel(value)

    surrogateSerializer.serialize(encoder, surrogate)
  }
}
