/*
 * Handles ExplanationOfBenefit.Payment by routing it through ExplanationOfBenefitPaymentSurrogate.
 * The surrogate's generated serializer reads or writes the fields, and this object maps between
 * surrogate and model on each side.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.surrogates.ExplanationOfBenefitPaymentSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExplanationOfBenefitPaymentSerializer : KSerializer<ExplanationOfBenefit.Payment> {
  internal val surrogateSerializer by lazy { ExplanationOfBenefitPaymentSurrogate.serializer() }
  /**
   * The descriptor copies the surrogate's structure under the serial name Payment, and it is
   * created lazily like surrogateSerializer.
   */
  override val descriptor by lazy { SerialDescriptor("Payment", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ExplanationOfBenefit.Payment {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(
    encoder: Encoder,
    value: ExplanationOfBenefit.Payment,
  ) {
    // fromModel runs before every write, so each encode builds a new surrogate from the model.
    surrogateSerializer.serialize(encoder, ExplanationOfBenefitPaymentSurrogate.fromModel(value))
  }
}
