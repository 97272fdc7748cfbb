/*
 * Serializes ExplanationOfBenefit.AddItem.Location by delegating to its surrogate's generated
 * serializer. It converts with fromModel when writing and toModel when reading. No JSON reshaping
 * takes place, so any encoder or decoder works.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.surrogates.ExplanationOfBenefitAddItemLocationSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ExplanationOfBenefitAddItemLocationSerializer :
  KSerializer<ExplanationOfBenefit.AddItem.Location> {
  internal val surrogateSerializer by lazy {
    ExplanationOfBenefitAddItemLocationSurrogate.serializer()
  }
  /**
   * The lazy descriptor takes the surrogate's descriptor with the serial name changed to
   * "Location" and is made on first use.
   */
  override val descriptor by lazy { SerialDescriptor("Location", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ExplanationOfBenefit.AddItem.Location =
    surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: ExplanationOfBenefit.AddItem.Location) =
    surrogateSerializer.serialize(
      encoder,
      value.let(ExplanationOfBenefitAddItemLocationSurrogate::fromModel),
    )
}
