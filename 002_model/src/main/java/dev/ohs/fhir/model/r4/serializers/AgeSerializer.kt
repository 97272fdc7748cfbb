/*
 * Serializes Age by converting it to AgeSurrogate with fromModel and encoding that, and by
 * decoding an AgeSurrogate and turning it back into Age with toModel.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.Age
import dev.ohs.fhir.model.r4.surrogates.AgeSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AgeSerializer : KSerializer<Age> {
  /**
   * Created on first use, so the generated serializer is not built when the object initializes.
   */
  internal val surrogateSerializer by lazy { AgeSurrogate.serializer() }

  override val descriptor by lazy {
    SerialDescriptor(
      serialName = "Age",
      original = surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): Age {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Age) {
    surrogateSerializer.serialize(encoder, AgeSurrogate.fromModel(value))
  }
}
