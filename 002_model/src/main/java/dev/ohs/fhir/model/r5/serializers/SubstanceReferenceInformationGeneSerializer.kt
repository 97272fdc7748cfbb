/*
 * Serializes SubstanceReferenceInformation.Gene by converting it to
 * SubstanceReferenceInformationGeneSurrogate for encoding and back from it after decoding, leaving
 * field handling to the surrogate's generated serializer.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.SubstanceReferenceInformation
import dev.ohs.fhir.model.r5.surrogates.SubstanceReferenceInformationGeneSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object SubstanceReferenceInformationGeneSerializer :
  KSerializer<SubstanceReferenceInformation.Gene> {
  internal val surrogateSerializer by lazy { SubstanceReferenceInformationGeneSurrogate.serializer() }

  /**
   * Built lazily from the surrogate's descriptor and renamed "Gene".
   */
  override val descriptor by lazy {
    SerialDescriptor("Gene", surrogateSerializer.descriptor)
  }

  /**
   * Reads a surrogate, then toModel maps it to the model.
   */
  override fun deserialize(decoder: Decoder): SubstanceReferenceInformation.Gene {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  /**
   * Maps the model with fromModel, then writes the resulting surrogate.
   */
  override fun serialize(encoder: Encoder, value: SubstanceReferenceInformation.Gene) {
    return surrogateSerializer.serialize(
      encoder,
      SubstanceReferenceInformationGeneSurrogate.fromModel(value),
    )
  }
}
