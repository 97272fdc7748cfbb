/*
 * Converts a price component of a charge item definition property group between the domain model
 * and a flat serializable form. The data class keeps each primitive value apart from its element
 * metadata, as in `type`/`_type` and `factor`/`_factor`. `fromModel` splits the model into these
 * fields before encoding, and `toModel` joins them back after decoding.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.ChargeItemDefinition
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Decimal
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Money
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.MoneySerializer

import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [ChargeItemDefinition.PropertyGroup.PriceComponent], holding primitive
 * values and their element extensions (`_type`, `_factor`) as separate fields.
 */
@Serializable
public data class ChargeItemDefinitionPropertyGroupPriceComponentSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var type: String? = null,
  var _type: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var code: CodeableConcept? = null,
  @Serializable(with = DoubleSerializer::class)
  var factor: Double? = null,
  var _factor: Element? = null,
  @Serializable(with = MoneySerializer::class)
  var amount: Money? = null,
) {
  /**
   * Rebuilds the model: null extension lists become empty lists, `type` must be non-null (`!!`
   * throws otherwise) and must be a code `fromCode` accepts, and `factor` is joined with `_factor`
   * through `Decimal.of`.
   */
  public fun toModel(): ChargeItemDefinition.PropertyGroup.PriceComponent =
    ChargeItemDefinition.PropertyGroup.PriceComponent(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = Enumeration.of(
          value = ChargeItemDefinition.InvoicePriceComponentType.fromCode(type!!),
          element = _type,
      ),
      code = code,
      factor = Decimal.of(factor, _factor),
      amount = amount,
    )

  public companion object {
    public fun fromModel(model: ChargeItemDefinition.PropertyGroup.PriceComponent): ChargeItemDefinitionPropertyGroupPriceComponentSurrogate {
        val id = model.id
        // Empty lists are stored as null; `toModel` turns null back into an empty list, so empty
        // and absent lists come back the same.
        val extension = model.extension.takeIf { it.isNotEmpty() }
        val modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() }
        // Only the code string is kept here. If the enumeration has no value, `type` is null and a
        // later `toModel` call on this surrogate would throw.
        val type = model.type.value?.code
        val type_ = model.type.toElement()
        val code = model.code
        // The decimal value goes through its string form to a Double, so a value printing as "1.5"
        // becomes 1.5.
        val factor = model.factor?.value?.toString()?.toDouble()
        val factor_ = model.factor?.toElement()
        val amount = model.amount
        return ChargeItemDefinitionPropertyGroupPriceComponentSurrogate(
          id = id,
          extension = extension,
          modifierExtension = modifierExtension,
          type = type,
          _type = type_,
          code = code,
          factor = factor,
          _factor = factor_,
          amount = amount,
      )
  }
  }
}
