/*
 * Maps a NutritionOrder.Supplement to and from a flat, serializable shape that
 * kotlinx.serialization can encode, with each nested type handled by its own named serializer.
 * fromModel splits each string-valued field into a plain value and a separate underscore-prefixed
 * Element, and toModel joins the pairs back through String.of. The two conversions are meant to be
 * used as a pair around encoding and decoding.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.NutritionOrder
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.String
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.NutritionOrderSupplementScheduleSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a decoded object may lack any field. productName and
 * instruction each travel as a value/Element pair.
 */
@Serializable
data class NutritionOrderSupplementSurrogate(
  var id: kotlin.String? = null,
  var extension: kotlin.collections.List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: kotlin.collections.List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableReferenceSerializer::class)
  var type: CodeableReference? = null,
  var productName: kotlin.String? = null,
  var _productName: Element? = null,
  @Serializable(with = NutritionOrderSupplementScheduleSerializer::class)
  var schedule: NutritionOrder.Supplement.Schedule? = null,
  @Serializable(with = QuantitySerializer::class)
  var quantity: Quantity? = null,
  var instruction: kotlin.String? = null,
  var _instruction: Element? = null,
) {
  /**
   * Null extension lists become empty lists, so an empty list that fromModel turned into null
   * comes back as an empty list, not null.
   */
  fun toModel(): NutritionOrder.Supplement =
    NutritionOrder.Supplement(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = type,
      productName = String.of(productName, _productName),
      schedule = schedule,
      quantity = quantity,
      instruction = String.of(instruction, _instruction),
    )

  companion object {
    // takeIf gives null for an empty list, so an empty extension list is stored as null, the same
    // as the default. A null productName makes both productName and _productName null.
    fun fromModel(model: NutritionOrder.Supplement): NutritionOrderSupplementSurrogate =
      NutritionOrderSupplementSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        productName = model.productName?.value,
        _productName = model.productName?.toElement(),
        schedule = model.schedule,
        quantity = model.quantity,
        instruction = model.instruction?.value,
        _instruction = model.instruction?.toElement(),
      )
  }
}
