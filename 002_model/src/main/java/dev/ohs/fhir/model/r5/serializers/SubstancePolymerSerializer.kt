/*
 * Handles SubstancePolymer by delegating all encoding to SubstancePolymerSurrogate's generated
 * serializer, converting with fromModel on the way out and toModel on the way in.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.SubstancePolymer
import dev.ohs.fhir.model.r5.surrogates.SubstancePolymerSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object SubstancePolymerSerializer : KSerializer<SubstancePolymer> {
  internal val surrogateSerializer by lazy { SubstancePolymerSurrogate.serializer() }

  /**
   * Exposes the surrogate's elements under the name "SubstancePolymer".
   */
  override val descriptor by lazy {
    SerialDescriptor("SubstancePolymer", surrogateSerializer.descriptor)
  }

  /**
   * Decodes the surrogate, then maps it to the model.
   */
  override fun deserialize(decoder: Decoder): SubstancePolymer {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  /**
   * Maps the model to a surrogate, then encodes that.
   */
  override fun serialize(encoder: Encoder, value: SubstancePolymer) {
    return surrogateSerializer.serialize(encoder, SubstancePolymerSurrogate.fromModel(value))
  }
}
