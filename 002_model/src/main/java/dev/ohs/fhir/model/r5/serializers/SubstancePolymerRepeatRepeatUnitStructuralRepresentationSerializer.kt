/*
 * Encodes and decodes SubstancePolymer.Repeat.RepeatUnit.StructuralRepresentation by mapping it to
 * and from SubstancePolymerRepeatRepeatUnitStructuralRepresentationSurrogate, whose generated
 * serializer handles the fields.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.SubstancePolymer
import dev.ohs.fhir.model.r5.surrogates.SubstancePolymerRepeatRepeatUnitStructuralRepresentationSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object SubstancePolymerRepeatRepeatUnitStructuralRepresentationSerializer :
  KSerializer<SubstancePolymer.Repeat.RepeatUnit.StructuralRepresentation> {
  /**
   * Lazy, so the surrogate serializer is fetched once on first use and then shared by descriptor,
   * serialize and deserialize.
   */
  internal val surrogateSerializer by lazy {
    SubstancePolymerRepeatRepeatUnitStructuralRepresentationSurrogate.serializer()
  }

  /**
   * Keeps the surrogate's element layout, renamed "StructuralRepresentation".
   */
  override val descriptor by lazy {
    SerialDescriptor("StructuralRepresentation", surrogateSerializer.descriptor)
  }

  /**
   * Decoding yields a surrogate, which toModel then converts.
   */
  override fun deserialize(
    decoder: Decoder,
  ): SubstancePolymer.Repeat.RepeatUnit.StructuralRepresentation {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  /**
   * fromModel must run before encoding, because surrogateSerializer accepts only the surrogate
   * type.
   */
  override fun serialize(
    encoder: Encoder,
    value: SubstancePolymer.Repeat.RepeatUnit.StructuralRepresentation,
  ) {
    return surrogateSerializer.serialize(
      encoder,
      SubstancePolymerRepeatRepeatUnitStructuralRepresentationSurrogate.fromModel(value),
    )
  }
}
