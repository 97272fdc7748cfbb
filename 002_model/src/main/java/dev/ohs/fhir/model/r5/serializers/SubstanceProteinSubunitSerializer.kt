/*
 * Encodes and decodes SubstanceProtein.Subunit by round-tripping through
 * SubstanceProteinSubunitSurrogate, whose generated serializer does the actual reading and
 * writing.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.SubstanceProtein
import dev.ohs.fhir.model.r5.surrogates.SubstanceProteinSubunitSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object SubstanceProteinSubunitSerializer : KSerializer<SubstanceProtein.Subunit> {
  /**
   * Created on first access and reused for every later call.
   */
  internal val surrogateSerializer by lazy { SubstanceProteinSubunitSurrogate.serializer() }

  /**
   * Same element layout as the surrogate, under the serial name "Subunit".
   */
  override val descriptor by lazy {
    SerialDescriptor("Subunit", surrogateSerializer.descriptor)
  }

  /**
   * Surrogate is read in full, then converted with toModel.
   */
  override fun deserialize(decoder: Decoder): SubstanceProtein.Subunit {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  /**
   * fromModel produces the surrogate that is then encoded.
   */
  override fun serialize(encoder: Encoder, value: SubstanceProtein.Subunit) {
    return surrogateSerializer.serialize(encoder, SubstanceProteinSubunitSurrogate.fromModel(value))
  }
}
