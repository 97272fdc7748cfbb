/*
 * Converts ExplanationOfBenefit.AddItem.Location to and from its surrogate. Serialize maps the
 * model through fromModel and encodes the result, and deserialize decodes a surrogate and calls
 * toModel on it. The encoder or decoder is passed straight through, so any format is accepted.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.ExplanationOfBenefit
import dev.ohs.fhir.model.r4.surrogates.ExplanationOfBenefitAddItemLocationSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object ExplanationOfBenefitAddItemLocationSerializer : KSerializer<ExplanationOfBenefit.AddItem.Location> {
  internal val surrogateSerializer by lazy {
    ExplanationOfBenefitAddItemLocationSurrogate.serializer()
  }

  /**
   * Built on first access; it wraps the surrogate's structure under the serial name "Location".
   */
  public override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("Location", surrogateSerializer.descriptor)
  }

  public override fun deserialize(decoder: Decoder): ExplanationOfBenefit.AddItem.Location =
    surrogateSerializer.deserialize(decoder).toModel()

  public override fun serialize(encoder: Encoder, value: ExplanationOfBenefit.AddItem.Location) =
    surrogateSerializer.serialize(encoder, ExplanationOfBenefitAddItemLocationSurrogate.fromModel(value))
}
