/*
 * Maps BodyStructure onto its surrogate: writing converts the model first, while reading decodes
 * the surrogate and then rebuilds the model from it.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.BodyStructure
import dev.ohs.fhir.model.r5.surrogates.BodyStructureSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BodyStructureSerializer : KSerializer<BodyStructure> {
  internal val surrogateSerializer by lazy { BodyStructureSurrogate.serializer() }

  override val descriptor by lazy {
    // Reading the descriptor also forces the lazy surrogate serializer to be created.
    SerialDescriptor("BodyStructure", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): BodyStructure {
    // If decoding fails, the error comes from the surrogate serializer and toModel is never
    // reached.
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: BodyStructure) {
    surrogateSerializer.serialize(encoder, BodyStructureSurrogate.fromModel(value))
  }
}
