/*
 * Converts SubstanceReferenceInformation.GeneElement to and from
 * SubstanceReferenceInformationGeneElementSurrogate so that the surrogate's generated serializer
 * can encode and decode it. Both directions convert exactly once per call.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.SubstanceReferenceInformation
import dev.ohs.fhir.model.r5.surrogates.SubstanceReferenceInformationGeneElementSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object SubstanceReferenceInformationGeneElementSerializer :
  KSerializer<SubstanceReferenceInformation.GeneElement> {
  /**
   * Lazy, so the surrogate serializer is obtained once and then shared by the other members.
   */
  internal val surrogateSerializer by lazy {
    SubstanceReferenceInformationGeneElementSurrogate.serializer()
  }

  /**
   * Wraps the surrogate descriptor with the serial name "GeneElement".
   */
  override val descriptor by lazy {
    SerialDescriptor("GeneElement", surrogateSerializer.descriptor)
  }

  /**
   * Decodes the surrogate, then toModel yields the model.
   */
  override fun deserialize(decoder: Decoder): SubstanceReferenceInformation.GeneElement {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  /**
   * Builds the surrogate with fromModel before encoding it.
   */
  override fun serialize(encoder: Encoder, value: SubstanceReferenceInformation.GeneElement) {
    return surrogateSerializer.serialize(
      encoder,
      SubstanceReferenceInformationGeneElementSurrogate.fromModel(value),
    )
  }
}
