/*
 * Converts ExplanationOfBenefit.Accident.Location to and from its surrogate form. Serialize maps
 * the model through fromModel and encodes the surrogate, and deserialize decodes a surrogate and
 * calls toModel on it. The encoder or decoder is passed straight on, so any format works here, not
 * only JSON.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.ExplanationOfBenefit
import dev.ohs.fhir.model.r4.surrogates.ExplanationOfBenefitAccidentLocationSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object ExplanationOfBenefitAccidentLocationSerializer : KSerializer<ExplanationOfBenefit.Accident.Location> {
  internal val surrogateSerializer by lazy {
    ExplanationOfBenefitAccidentLocationSurrogate.serializer()
  }

  /**
   * Built on first access; it keeps the surrogate's structure under the serial name "Location".
   */
  public override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("Location", surrogateSerializer.descriptor)
  }

  public override fun deserialize(decoder: Decoder): ExplanationOfBenefit.Accident.Location =
    surrogateSerializer.deserialize(decoder).toModel()

  public override fun serialize(encoder: Encoder, value: ExplanationOfBenefit.Accident.Location) =
    surrogateSerializer.serialize(encoder, ExplanationOfBenefitAccidentLocationSurrogate.fromModel(value))
}
