/*
 * Reads and writes AllergyIntolerance.Reaction through AllergyIntoleranceReactionSurrogate. On
 * output the value is converted with fromModel and encoded by the surrogate's generated
 * serializer; on input that serializer decodes a surrogate, which toModel turns back into a
 * Reaction.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.AllergyIntolerance
import dev.ohs.fhir.model.r4.surrogates.AllergyIntoleranceReactionSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AllergyIntoleranceReactionSerializer : KSerializer<AllergyIntolerance.Reaction> {
  internal val surrogateSerializer by lazy { AllergyIntoleranceReactionSurrogate.serializer() }

  override val descriptor by lazy {
    SerialDescriptor(
      serialName = "Reaction",
      original = surrogateSerializer.descriptor,
    )
  }

  /**
   * Decoding fills in the whole AllergyIntoleranceReactionSurrogate first, and toModel then runs
   * once on the finished object to produce the Reaction.
   */
  override fun deserialize(decoder: Decoder): AllergyIntolerance.Reaction {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: AllergyIntolerance.Reaction) {
    surrogateSerializer.serialize(encoder, AllergyIntoleranceReactionSurrogate.fromModel(value))
  }
}
