/*
 * Moves ExplanationOfBenefit.Item.Location through ExplanationOfBenefitItemLocationSurrogate in
 * both directions. Only the conversion between model and surrogate happens here; the surrogate's
 * serializer reads and writes the actual fields.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.surrogates.ExplanationOfBenefitItemLocationSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExplanationOfBenefitItemLocationSerializer : KSerializer<ExplanationOfBenefit.Item.Location> {
  internal val surrogateSerializer by lazy { ExplanationOfBenefitItemLocationSurrogate.serializer() }
  /**
   * Uses the surrogate's descriptor layout under the serial name Location, and builds it on first
   * access together with surrogateSerializer.
   */
  override val descriptor by lazy { SerialDescriptor("Location", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ExplanationOfBenefit.Item.Location {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(
    encoder: Encoder,
    value: ExplanationOfBenefit.Item.Location,
  ) {
    // The model must be turned into a surrogate before writing, because only the surrogate has a
    // generated serializer.
    surrogateSerializer.serialize(encoder, ExplanationOfBenefitItemLocationSurrogate.fromModel(value))
  }
}
