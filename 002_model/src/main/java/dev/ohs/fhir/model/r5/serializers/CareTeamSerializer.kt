/*
 * Serializes CareTeam by delegating to the CareTeamSurrogate serializer. The model is converted
 * with fromModel before encoding, and a decoded surrogate is converted back with toModel. The
 * encoder or decoder is passed straight through, so this serializer places no limit on the format.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.CareTeam
import dev.ohs.fhir.model.r5.surrogates.CareTeamSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CareTeamSerializer : KSerializer<CareTeam> {
  internal val surrogateSerializer by lazy { CareTeamSurrogate.serializer() }

  // Descriptor
  override val descriptor: SerialDescriptor by lazy {
    // Same structure as the surrogate, renamed "CareTeam" and created lazily.
    return@lazy SerialDescriptor("CareTeam", surrogateSerializer.descriptor)
  }

  // Deserialize
  override fun deserialize(decoder: Decoder): CareTeam {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  // Serialize
  override fun serialize(encoder: Encoder, value: CareTeam) {
    val surrogate = CareTeamSurrogate.fromModel(value)
    return surrogateSerializer.serialize(encoder, surrogate)
  }
}
