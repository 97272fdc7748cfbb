/*
 * Delegates encoding and decoding of ExplanationOfBenefit.Payee to the serializer generated for
 * ExplanationOfBenefitPayeeSurrogate. It only maps between model and surrogate, with toModel after
 * reading and fromModel before writing.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.surrogates.ExplanationOfBenefitPayeeSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExplanationOfBenefitPayeeSerializer : KSerializer<ExplanationOfBenefit.Payee> {
  internal val surrogateSerializer by lazy { ExplanationOfBenefitPayeeSurrogate.serializer() }
  /**
   * The descriptor shares the surrogate's elements and reports the serial name Payee; it is
   * resolved lazily on first use.
   */
  override val descriptor by lazy { SerialDescriptor("Payee", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ExplanationOfBenefit.Payee {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(
    encoder: Encoder,
    value: ExplanationOfBenefit.Payee,
  ) {
    surrogateSerializer.serialize(encoder, ExplanationOfBenefitPayeeSurrogate.fromModel(value))
  }
}
