/*
 * Converts a nutrition order's enteral formula additive between the domain model and a flat
 * serializable form, in both directions. The product name is split into a raw string and a
 * companion `_productName` element, following the FHIR JSON pattern for primitives. `toModel`
 * joins the two back together, and `fromModel` splits them apart.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.NutritionOrder
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer

import kotlinx.serialization.Serializable

/**
 * Nested types name their serializers explicitly, so their own custom encodings are used.
 */
@Serializable
public data class NutritionOrderEnteralFormulaAdditiveSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableReferenceSerializer::class) public var type: CodeableReference? = null,
  public var productName: String? = null,
  public var _productName: Element? = null,
  @Serializable(with = QuantitySerializer::class) public var quantity: Quantity? = null,
) {
  public fun toModel(): NutritionOrder.EnteralFormula.Additive {
    // Null extension lists become empty lists here, and `fromModel` turns empty lists back into
    // null. A round trip therefore leaves an empty model list unchanged.
    return NutritionOrder.EnteralFormula.Additive(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = type,
      productName = dev.ohs.fhir.model.r5.String.of(productName, _productName),
      quantity = quantity,
    )
  }

  public companion object {
    public fun fromModel(
      model: NutritionOrder.EnteralFormula.Additive,
    ): NutritionOrderEnteralFormulaAdditiveSurrogate {
      // Both parts of the product name come from the same model value. If it is null, both fields
      // stay null.
      return NutritionOrderEnteralFormulaAdditiveSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        productName = model.productName?.value,
        _productName = model.productName?.toElement(),
        quantity = model.quantity,
      )
    }
  }
}
