/*
 * Converts MedicinalProductIngredient.SpecifiedSubstance through its surrogate, and works with any
 * encoder or decoder format. Decoding reads a surrogate and calls toModel() on it. Encoding builds
 * a surrogate with fromModel() and writes it.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.MedicinalProductIngredient
import dev.ohs.fhir.model.r4.surrogates.MedicinalProductIngredientSpecifiedSubstanceSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object MedicinalProductIngredientSpecifiedSubstanceSerializer :
  KSerializer<MedicinalProductIngredient.SpecifiedSubstance> {
  /**
   * Built once, on first access; the synchronized lazy makes concurrent first callers share a
   * single instance.
   */
  internal val surrogateSerializer by
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      MedicinalProductIngredientSpecifiedSubstanceSurrogate.serializer()
    }

  override val descriptor: SerialDescriptor by
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      // The serial name is the short "SpecifiedSubstance", not the nested type path, while the
      // element layout comes from the surrogate.
      SerialDescriptor("SpecifiedSubstance", surrogateSerializer.descriptor)
    }

  override fun deserialize(decoder: Decoder): MedicinalProductIngredient.SpecifiedSubstance {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(
    encoder: Encoder,
    value: MedicinalProductIngredient.SpecifiedSubstance
  ) {
    surrogateSerializer.serialize(
      encoder,
      MedicinalProductIngredientSpecifiedSubstanceSurrogate.fromModel(value)
    )
  }
}
