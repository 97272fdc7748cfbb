/*
 * Handles SubstanceReferenceInformation by mapping it to and from
 * SubstanceReferenceInformationSurrogate, so encoding and decoding are done by the surrogate's
 * generated serializer.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.SubstanceReferenceInformation
import dev.ohs.fhir.model.r5.surrogates.SubstanceReferenceInformationSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object SubstanceReferenceInformationSerializer : KSerializer<SubstanceReferenceInformation> {
  /**
   * Obtained on first use and reused afterwards.
   */
  internal val surrogateSerializer by lazy { SubstanceReferenceInformationSurrogate.serializer() }

  /**
   * Surrogate's element layout under the serial name "SubstanceReferenceInformation".
   */
  override val descriptor by lazy {
    SerialDescriptor("SubstanceReferenceInformation", surrogateSerializer.descriptor)
  }

  /**
   * Decodes the surrogate fully, then converts it with toModel.
   */
  override fun deserialize(decoder: Decoder): SubstanceReferenceInformation {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  /**
   * Converts with fromModel first, because the surrogate serializer only accepts the surrogate
   * type.
   */
  override fun serialize(encoder: Encoder, value: SubstanceReferenceInformation) {
    return surrogateSerializer.serialize(
      encoder,
      SubstanceReferenceInformationSurrogate.fromModel(value),
    )
  }
}
