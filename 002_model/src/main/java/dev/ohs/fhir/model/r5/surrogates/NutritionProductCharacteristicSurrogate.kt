/*
 * Converts between NutritionProduct.Characteristic and a form that kotlinx.serialization can
 * handle. fromModel copies a model into this surrogate, the generated serializer encodes or
 * decodes it, and toModel rebuilds the model. On the way in, empty extension lists become null,
 * and on the way back null becomes empty, so a missing list and an empty list give the same model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.NutritionProduct
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.NutritionProductCharacteristicValueSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [NutritionProduct.Characteristic].
 *
 * @property [type] Code specifying the type of characteristic of product.
 * @property [value] The actual characteristic value corresponding to the type.
 */
@Serializable
public data class NutritionProductCharacteristicSurrogate
/**
 * type and value have no defaults, so decoding input that lacks either one fails instead of
 * building a surrogate.
 */
internal constructor(
  public var id: String? = null,
  public var extension: List<
      @Serializable(with = ExtensionSerializer::class)
      Extension
      >? =
    null,
  public var modifierExtension: List<
      @Serializable(with = ExtensionSerializer::class)
      Extension
      >? =
    null,
  public var type: @Serializable(with = CodeableConceptSerializer::class)
  CodeableConcept,
  public var value: @Serializable(with = NutritionProductCharacteristicValueSerializer::class)
  NutritionProduct.Characteristic.Value,
) {
  // orEmpty turns lists that were null after decoding into empty lists, so the model gets empty
  // lists rather than null.
  public fun toModel(): NutritionProduct.Characteristic =
    NutritionProduct.Characteristic(
      id = this.id,
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      type = this.type,
      value = this.value,
    )

  public companion object {
    public fun fromModel(
      model: NutritionProduct.Characteristic,
    ): NutritionProductCharacteristicSurrogate =
      with(model) {
        // takeIf keeps a list only when it has elements; for example, an empty modifierExtension
        // becomes null here and toModel turns it back into an empty list.
        NutritionProductCharacteristicSurrogate(
          id = this@with.id,
          extension = this@with.extension.takeIf { it.isNotEmpty() },
          modifierExtension = this@with.modifierExtension.takeIf { it.isNotEmpty() },
          type = this@with.type,
          value = this@with.value,
        )
      }
  }
}
