/*
 * Delegates AllergyIntolerance.Onset serialization to the generated serializer of
 * AllergyIntoleranceOnsetSurrogate. The value is converted to that form with fromModel before
 * encoding and rebuilt with toModel after decoding, and the descriptor mirrors the surrogate's
 * under the name Onset.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.AllergyIntolerance
import dev.ohs.fhir.model.r4.surrogates.AllergyIntoleranceOnsetSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AllergyIntoleranceOnsetSerializer : KSerializer<AllergyIntolerance.Onset> {
  internal val surrogateSerializer by lazy { AllergyIntoleranceOnsetSurrogate.serializer() }

  /**
   * Also lazy, because building it reads surrogateSerializer.descriptor and so forces that
   * property to initialize.
   */
  override val descriptor by lazy {
    SerialDescriptor(
      serialName = "Onset",
      original = surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): AllergyIntolerance.Onset {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: AllergyIntolerance.Onset) {
    surrogateSerializer.serialize(encoder, AllergyIntoleranceOnsetSurrogate.fromModel(value))
  }
}
