/*
 * Converts MedicinalProductIngredient to and from any kotlinx.serialization format through its
 * surrogate. deserialize maps the decoded surrogate with toModel(). serialize writes the surrogate
 * that fromModel() produces.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.MedicinalProductIngredient
import dev.ohs.fhir.model.r4.surrogates.MedicinalProductIngredientSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object MedicinalProductIngredientSerializer : KSerializer<MedicinalProductIngredient> {
  /**
   * Built once, on first access; the synchronized lazy makes concurrent first callers share a
   * single instance.
   */
  internal val surrogateSerializer by
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MedicinalProductIngredientSurrogate.serializer() }

  override val descriptor: SerialDescriptor by
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      // Keeps the surrogate's element layout under the model's serial name.
      SerialDescriptor("MedicinalProductIngredient", surrogateSerializer.descriptor)
    }

  override fun deserialize(decoder: Decoder): MedicinalProductIngredient {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: MedicinalProductIngredient) {
    surrogateSerializer.serialize(encoder, MedicinalProductIngredientSurrogate.fromModel(value))
  }
}
