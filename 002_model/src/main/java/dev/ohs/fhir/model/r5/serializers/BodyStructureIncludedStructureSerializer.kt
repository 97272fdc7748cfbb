/*
 * Serializes BodyStructure.IncludedStructure by converting it to and from a surrogate type, whose
 * serializer does the actual encoding and decoding, so the wire format is whatever the surrogate
 * defines.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.BodyStructure
import dev.ohs.fhir.model.r5.surrogates.BodyStructureIncludedStructureSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BodyStructureIncludedStructureSerializer : KSerializer<BodyStructure.IncludedStructure> {
  /**
   * Built on first access, not when the object loads.
   */
  internal val surrogateSerializer by lazy { BodyStructureIncludedStructureSurrogate.serializer() }

  override val descriptor by lazy {
    // Reuses the surrogate's element layout under the serial name "IncludedStructure".
    SerialDescriptor("IncludedStructure", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): BodyStructure.IncludedStructure {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: BodyStructure.IncludedStructure) {
    surrogateSerializer.serialize(encoder, BodyStructureIncludedStructureSurrogate.fromModel(value))
  }
}
