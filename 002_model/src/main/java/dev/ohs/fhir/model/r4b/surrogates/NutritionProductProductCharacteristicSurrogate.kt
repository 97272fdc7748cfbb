/*
 * Converts a nutrition product's characteristic between its domain model and a serializable
 * surrogate, where the model holds non-null lists and the surrogate uses null for absent ones.
 * toModel and fromModel convert in each direction, passing id, type and value through unchanged.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.NutritionProduct
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.NutritionProductProductCharacteristicValueSerializer
import kotlinx.serialization.Serializable

/**
 * type and value have no default, so decoding fails when either is missing, while the id and
 * extension fields may be absent.
 */
@Serializable
@Suppress("ktlint:standard:property-naming")
internal data class NutritionProductProductCharacteristicSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var type: CodeableConcept,
  @Serializable(with = NutritionProductProductCharacteristicValueSerializer::class)
  var value: NutritionProduct.ProductCharacteristic.Value,
) {
  /**
   * Null extension lists become empty lists, so the model never holds null there.
   */
  fun toModel(): NutritionProduct.ProductCharacteristic {
    return NutritionProduct.ProductCharacteristic(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      value = value,
    )
  }

  companion object {
    fun fromModel(
      model: NutritionProduct.ProductCharacteristic,
    ): NutritionProductProductCharacteristicSurrogate {
      // Empty lists become null, so an absent list and an empty one reach the same surrogate
      // state, and a round trip turns either into an empty list.
      return NutritionProductProductCharacteristicSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        value = model.value,
      )
    }
  }
}
