/*
 * Serializes SubstanceProtein via SubstanceProteinSurrogate: the surrogate's generated serializer
 * reads and writes the data, and this object only converts between the two types.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.SubstanceProtein
import dev.ohs.fhir.model.r5.surrogates.SubstanceProteinSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object SubstanceProteinSerializer : KSerializer<SubstanceProtein> {
  internal val surrogateSerializer by lazy { SubstanceProteinSurrogate.serializer() }

  /**
   * Surrogate descriptor renamed "SubstanceProtein", created lazily on first use.
   */
  override val descriptor by lazy {
    SerialDescriptor("SubstanceProtein", surrogateSerializer.descriptor)
  }

  /**
   * The decoded surrogate is turned into the model by toModel.
   */
  override fun deserialize(decoder: Decoder): SubstanceProtein {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  /**
   * The model is turned into a surrogate by fromModel before encoding.
   */
  override fun serialize(encoder: Encoder, value: SubstanceProtein) {
    return surrogateSerializer.serialize(encoder, SubstanceProteinSurrogate.fromModel(value))
  }
}
